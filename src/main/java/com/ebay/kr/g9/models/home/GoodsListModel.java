/*
 * Home list row for one goods section: ItemInfo deals, HomeGoodsModel entries, a total count,
 * section and brand identifiers, and shop info.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.List;

public class GoodsListModel extends ListItem {

    public int itemType;
    public List<ItemInfo> deals;
    public List<HomeGoodsModel> goodsList;
    public int total;
    public int exhibitionSeq;
    public int sectionType;
    public int brandGroupSeq;
    public HomeShopInfoModel shopInfo;
}
