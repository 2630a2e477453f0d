/*
 * Shows the header line of the brand cashback section: onCreateView inflates and binds a layout
 * holding one text view, and setData writes the brand name followed by the cashback suffix into
 * it.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackTitleInfo;

public class BrandShopCashbackTitleCell extends G9BaseListCell<BrandShopCashbackTitleInfo> {
	@ViewId(value = R.id.brandshop_cashback_title)
	private TextView cashbackTitle;

	public BrandShopCashbackTitleCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.brandshop_cashback_title_cell, null);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(BrandShopCashbackTitleInfo info) {
		super.setData(info);
		// The suffix follows a space, so an empty brand name leaves only the suffix with a leading
		// space.
		cashbackTitle.setText(info.brandName+" 캐시백");
	}
}
