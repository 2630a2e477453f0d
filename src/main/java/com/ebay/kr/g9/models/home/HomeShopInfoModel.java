/*
 * Shop logo URL plus lists of brand sequence numbers and SCustNo values, all boxed Long.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class HomeShopInfoModel extends ListItem {

    public String ShopLogoImageUrl;
    public List<Long> BrandSeqList;
    public List<Long> SCustNoList;
}
