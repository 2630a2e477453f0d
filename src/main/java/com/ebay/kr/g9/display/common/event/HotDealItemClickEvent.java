/*
 * Describes a hot deal click whose type marks an item, related item or banner click; item
 * constructors fill data, banner constructors fill banner.
 */
package com.ebay.kr.g9.display.common.event;

import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.G9SiteThemeBannerT;

public class HotDealItemClickEvent {
	/**
	 * Allowed values for type.
	 */
	public static final int HOTDEAL_ITEM_EVENT_ITEM_CLICK = 0;
	public static final int HOTDEAL_ITEM_EVENT_RELATED_ITEM_CLICK = 1;
	public static final int	HOTDEAL_ITEM_EVENT_BANNER_CLICK = 2;

	public int position;
	public ItemInfo data;
	public G9SiteThemeBannerT banner;
	public int type;

	public HotDealItemClickEvent() {
	}
	
	/**
	 * Leaves banner null; type is stored as given, not checked against the item.
	 */
	public HotDealItemClickEvent(int viewPosition, int type, ItemInfo itemData) {
		this.type = type;
		position = viewPosition;
		data = itemData;
	}
	
	public HotDealItemClickEvent(int viewPosition, int type, G9SiteThemeBannerT itembanner) {
		this.type = type;
		position = viewPosition;
		banner = itembanner;
	}
}
