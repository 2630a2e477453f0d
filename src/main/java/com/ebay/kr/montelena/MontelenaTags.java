/*
 * Exposes the R id values, under the names trackers use, as setTag keys for page id, page params,
 * area id, area params and tracking policy.
 */
package com.ebay.kr.montelena;

public class MontelenaTags {
  /** tag id keys related to view used by tracker */
  public static class ViewTagKeys {
    public static final int pageIdTag = ResourceIds.IdValues.view_tag_page_id;
    public static final int pageParamsTag = ResourceIds.IdValues.view_tag_page_params;
    public static final int areaIdTag = ResourceIds.IdValues.view_tag_area_id;
    public static final int areaParamsTag = ResourceIds.IdValues.view_tag_area_params;
    public static final int trackingPolicyTag = ResourceIds.IdValues.view_tag_tracking_policy;
  }
}
