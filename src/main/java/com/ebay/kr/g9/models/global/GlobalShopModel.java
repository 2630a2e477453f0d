/*
 * Shop screen data: a banner list, a nation code, a group name, recommended goods as strings and a
 * tabbed country list.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;

import java.util.ArrayList;

public class GlobalShopModel extends ListItem {

    public G9BannerListModel GlobalShopBanner;
    public String GlobalNationCD;
    public String GroupName;
    public ArrayList<String> RecommendGoodsList;
    public G9TabGoodsGroupListModel GlobalCountryList;

}
