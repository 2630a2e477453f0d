/*
 * One-column item card: supplies the one_column_item_card layout, image type "n" and a detail link
 * host/VIPUrl/gdno to BaseGoodsItemCell, and does no image resizing. It has only the
 * single-argument constructor and inflates nothing itself.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 1단으로 전개되는 상품 노출 UI 베이스
 *
 */
public class OneColumnItemCard extends BaseGoodsItemCell {
	public OneColumnItemCard(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.one_column_item_card;
	}

	@Override
	protected String getItemImageType() {
		return "n";
	}

	@Override
	protected String getLinkUrl(ItemInfo itemInfo) {
		Urls urls = Urls.getInstance();
		return urls.getHostURL()+"/"+urls.VIPUrl+"/"+ itemInfo.gdno;
	}

	@Override
	protected void adjustItemImageSize() {

	}

}
