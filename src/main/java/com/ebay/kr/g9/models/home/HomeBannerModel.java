/*
 * Carries one home banner's image path and link, plus sequence numbers, a priority and an area
 * code, as a ListItem.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

public class HomeBannerModel extends ListItem {

    public String BannerImagePath;
    public String BannerLink;
    public long HomeMainBannerSeq;
    public long HomeMainManageSeq;
    public short BannerPriority;

    public String areaCode;

    /**
     * Sets only the image path and link; areaCode stays null and the numeric fields stay zero.
     */
    public HomeBannerModel(String BannerImagePath, String BannerLink) {
        this.BannerImagePath = BannerImagePath;
        this.BannerLink = BannerLink;
    }
    /**
     * Same as the two-argument constructor, but also records the area code.
     */
    public HomeBannerModel(String BannerImagePath, String BannerLink, String areaCode) {
        this.BannerImagePath = BannerImagePath;
        this.BannerLink = BannerLink;
        this.areaCode = areaCode;
    }

}
