/*
 * Provides an item card sized for three per row. It inflates its own layout, builds item links
 * from the goods number and makes the image area a square one third of the screen width.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;

public class ThreeColumnItemCardCell extends BaseItemCardCell {
	@ViewId(value = R.id.rl_item_img)
	protected RelativeLayout mItemLayout;

	public ThreeColumnItemCardCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.listing_image_type_item_view_layout, null);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	protected String getLinkUrl(String gdno) {
		Urls urls = Urls.getInstance();
		// Joins host, VIP path and goods number with slashes.
		return urls.getHostURL() + "/" + urls.VIPUrl + "/" + gdno;
	}

	@Override
	protected String getItemImageType() {
		return "o";
	}

	@Override
	protected void adjustItemImageSize() {
		ViewGroup.LayoutParams lp = mItemLayout.getLayoutParams();

		// Integer division truncates: a 1080 px screen gives a 360 px square, and a 1081 px screen
		// gives 360 px too.
		lp.height = lp.width = ScreenUtils.getScreenWidth(getContext()) / 3;

		mItemLayout.setLayoutParams(lp);
	}
}
