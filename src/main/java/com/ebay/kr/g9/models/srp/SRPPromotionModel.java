/*
 * Promotion header with section title, MD code, MD banner link and keyword.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class SRPPromotionModel extends ListItem {

    public String sectionTitle;
    public int mdCode;
    public String mdBannerLink;
    public String keyword;
}
