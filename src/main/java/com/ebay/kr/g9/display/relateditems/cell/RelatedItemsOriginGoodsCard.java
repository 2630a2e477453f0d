/*
 * One-column item card with its own layout and image type "n", whose link points at an item page
 * built from the item's gdno.
 */
package com.ebay.kr.g9.display.relateditems.cell;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

@Deprecated
public class RelatedItemsOriginGoodsCard extends OneColumnItemCard {
	public RelatedItemsOriginGoodsCard(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.listing_related_items_origin_goods_view_layout;
	}

	@Override
	protected String getItemImageType() {
		return "n";
	}

	@Override
	protected String getLinkUrl(ItemInfo itemInfo) {
		Urls urls = Urls.getInstance();
		// Joins host, urls.VIPUrl and gdno with slashes; for example, host h, path v and gdno 123
		// give h/v/123.
		return urls.getHostURL() + "/" + urls.VIPUrl + "/" + itemInfo.gdno;
	}

	/**
	 * The empty body means no image resizing runs from this method for this card.
	 */
	@Override
	protected void adjustItemImageSize() {
	}
}
