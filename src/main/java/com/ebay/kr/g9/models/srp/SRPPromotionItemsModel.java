/*
 * ListingEntity carrying a list of ItemInfo deals for a promotion.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.data.ListingEntity;

import java.util.List;

public class SRPPromotionItemsModel extends ListingEntity {

    public List<ItemInfo> deals;

}
