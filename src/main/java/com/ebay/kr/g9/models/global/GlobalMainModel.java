/*
 * Groups four parts of a global main screen: two banner lists, a tabbed goods group list and a
 * GlobalGdmcListModel.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;

public class GlobalMainModel extends ListItem {

    public G9BannerListModel GlobalMainBannerListModel;
    public G9TabGoodsGroupListModel GlobalCountryListModel;
    public GlobalGdmcListModel GlobalGdmcListModel;
    public G9BannerListModel GlobalSpecialtyBannerListModel;

}
