/*
 * Fills a large goods-item row from an ItemInfo on top of the base goods-item cell, adding name,
 * description and favorite count and hiding the action label. onCreateView takes the view the base
 * class returns and binds this class's own @ViewId fields to it. setData lets the base fill its
 * part first.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.data.ItemInfo;

public class SimpleBigGoodsItemCell extends BaseGoodsItemCell {
	@ViewId(value = R.id.tv_gdnm)
	private TextView tvGdnm;
	@ViewId(value = R.id.tv_gddesc)
	private TextView tvGddesc;
	@ViewId(value= R.id.item_action)
	private TextView g9_action;

	@Override
	protected int getLayoutId() {
		return R.layout.listing_simple_big_item_view_layout;
	}
	
	@Override
	protected String getItemImageType() {
		return "m";
	}
	
	@Override
	protected String getLinkUrl(ItemInfo info) {
		Urls urls = Urls.getInstance();
		// Joins host, VIP path and goods number with slashes, e.g. gdno 123 gives the host, then
		// the VIP path, then 123.
		return urls.getHostURL() + "/" + urls.VIPUrl + "/" + info.gdno;
	}
	

	public SimpleBigGoodsItemCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = super.onCreateView(context, inflater);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(ItemInfo data) {
		super.setData(data);

		GoodsItemDisplayService displayData = new GoodsItemDisplayService(data);
		TextView tvFavoriteCount = getTvFavoriteCount();
		if (tvGdnm != null) {
			tvGdnm.setText(displayData.getGdnm());
		}

		if (tvGddesc != null) {
			if (!TextUtils.isEmpty(data.gddesc)) {
				tvGddesc.setText(data.gddesc);
			} else {
				// A null or empty description sets an empty string explicitly rather than leaving
				// the text untouched.
				tvGddesc.setText("");
			}
		}

		g9_action.setVisibility(View.GONE);

		if (tvFavoriteCount != null) {
			// Formats with the default locale's grouping separator, e.g. 12345 becomes 12,345 in
			// an English locale.
			tvFavoriteCount.setText(String.format("%,d", data.fcnt));
			tvFavoriteCount.setVisibility(View.VISIBLE);
		}
	}
}
