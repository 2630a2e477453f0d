/*
 * Cell that renders a G9BannerModel as a full-width banner image, with layout inflation and image
 * binding delegated to BannerItemCellFactory.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.G9BannerModel;

public class BannerItemCell extends G9BaseListCell<G9BannerModel> {

	public BannerItemCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		// The inflated layout's iv_banner gets new LinearLayout params, so it is sized to the
		// screen width and its height follows the image.
		View view = BannerItemCellFactory.create(context, R.layout.common_banner_item_cell);
		int iWidth =  ScreenUtils.getScreenWidth(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = ScreenUtils.getDP2PXValue(getContext(),39);

		((ImageView) view.findViewById(R.id.iv_banner)).setLayoutParams(layoutParams);
		return view;
	}

	@Override
	public void setData(G9BannerModel data) {
		// The cell itself is passed as the view that addControl searches for iv_banner.
		BannerItemCellFactory.addControl(getContext(), this, data);
	}
}
