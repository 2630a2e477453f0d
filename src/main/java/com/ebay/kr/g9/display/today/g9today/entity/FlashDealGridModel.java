/*
 * List row pairing an integer total with a list of flash deal items.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class FlashDealGridModel extends ListItem {
    public int total;
    public List<FlashDealItemInfo> deals;

}
