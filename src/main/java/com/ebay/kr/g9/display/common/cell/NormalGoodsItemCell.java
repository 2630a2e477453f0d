/*
 * A goods cell for the normal listing: it gives the base cell a layout, the image type "m", and a
 * link to the item's page built from its id.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ItemInfo;

public class NormalGoodsItemCell extends BaseGoodsItemCell {

	public NormalGoodsItemCell(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.listing_normal_item_view_layout;
	}

	@Override
	protected String getItemImageType() {
		return "m";
	}

	@Override
	protected String getLinkUrl(ItemInfo item) {
		Urls urls = Urls.getInstance();
		// The link is the host URL, then VIPUrl, then the item's gdno, joined by slashes, for
		// example host/VIPUrl/123.
		return urls.getHostURL() +  "/" +  urls.VIPUrl + "/" + item.gdno;
	}

}
