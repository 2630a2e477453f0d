/*
 * Pairs one ItemInfo deal with a LeftRight value, as a ListItem row.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.enums.LeftRight;

public class HomeHotDealModel extends ListItem {

    public LeftRight leftRight;
    public ItemInfo item;
}
