/*
 * Three-column item card on the listing_image_type_item_view_layout layout, with a square image
 * sized to a third of the screen width and a detail link host/VIPUrl/gdno. setData adds nothing
 * beyond the base behaviour.
 */
package com.ebay.kr.g9.body.common.itemcard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.cell.BaseGoodsItemCell;
import com.ebay.kr.g9.display.data.ItemInfo;

/**
 * 3단으로 전개되는 상품 노출 UI 베이스
 *
 */
public class ThreeColumnItemCard extends BaseGoodsItemCell {
	public ThreeColumnItemCard(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.listing_image_type_item_view_layout;
	}

	@Override
	protected String getItemImageType() {
		return "o";
	}

	@Override
	protected String getLinkUrl(ItemInfo itemInfo) {
		Urls urls = Urls.getInstance();
		return urls.getHostURL()+"/"+urls.VIPUrl+"/"+ itemInfo.gdno;
	}

	@Override
	public void setData(ItemInfo itemInfo) {
		super.setData(itemInfo);
	}

	@Override
	protected void adjustItemImageSize() {
		RelativeLayout rlItemImage = getRlItemImage();

		ViewGroup.LayoutParams lp = rlItemImage.getLayoutParams();
		// Integer division, so a 1080-pixel-wide screen gives a 360 by 360 image and 1081 also
		// gives 360.
		lp.width = lp.height = ScreenUtils.getScreenWidth(getContext()) / 3;

		rlItemImage.setLayoutParams(lp);
	}
}
