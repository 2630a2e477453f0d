/*
 * Mall main screen data: a G9BannerListModel of banners, a recommended goods group name and
 * number, and the PP seller group list.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.common.G9BannerListModel;

public class MallMainModel extends ListItem {

    public G9BannerListModel MallMainBannerListModel;
    public String RecommendGoodsGroupNm;
    public int RecommendGoodsGroupNo;
    public G9PPSellerGroupListModel PPSellerGroupListModel;
}
