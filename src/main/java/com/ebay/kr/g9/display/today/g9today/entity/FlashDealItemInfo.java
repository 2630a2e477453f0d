/*
 * Item info type for flash deals that adds no fields to ItemInfo.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.g9.display.data.ItemInfo;

public class FlashDealItemInfo extends ItemInfo {
}
