/*
 * Describes a section's more link as a ListItem: link URL, title, type string, logo URL and area
 * code.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

public class HomeSectionMoreModel extends ListItem {

    public String linkUrl;
    public String title;
    public String type;
    public String logoUrl;

    public String areaCode;
}
