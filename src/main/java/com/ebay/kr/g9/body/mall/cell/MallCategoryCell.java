/*
 * Builds a horizontally scrolling row of category tiles from a MallGdlcModel. setData clears the
 * inner LinearLayout and adds one tile per gdlcList entry, in list order. Each tile shows the
 * entry's icon URL and name, and tapping it hands the entry's LinkUrl to Navigator. Each tile sets
 * its own fixed size and right gap through initStyle when it is constructed.
 */
package com.ebay.kr.g9.body.mall.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.models.mall.MallGdlcModel;

public class MallCategoryCell extends G9BaseListCell<MallGdlcModel> {
	@ViewId(id = R.id.ll_scroll_view_inner)
	LinearLayout llScrollViewInner;

	public MallCategoryCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.common_horizontal_scroll_cell, null);
		ViewBinder.bindTo(this, view);
		return view;
	}

	@Override
	public void setData(MallGdlcModel data) {
		// Clearing first keeps a second setData call from stacking new tiles after the old ones.
		llScrollViewInner.removeAllViews();
		for (final ListingCategoryItemInfo item : data.gdlcList) {
			// item is final per iteration, so each listener captures its own entry's LinkUrl.
			MallCategoryItemCell categoryItemCell = new MallCategoryItemCell(getContext(), item.PPCategoryIcon, item.Name);
			llScrollViewInner.addView(categoryItemCell);
			categoryItemCell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(item.LinkUrl, getContext());
				}
			});
		}
	}

	private class MallCategoryItemCell extends FrameLayout {
		@ViewId(id = R.id.iv_gdmc)
		private ImageView ivGdmc;

		@ViewId(id = R.id.tv_gdmc)
		private TextView tvTitle;

		/**
		 * This variant shows a local drawable in place of a loaded image.
		 */
		public MallCategoryItemCell(Context context, int iconResId, String text) {
			super(context);
			// The inflated layout becomes this FrameLayout's child, and ViewBinder.bind(this) then
			// resolves ivGdmc and tvTitle from it. Binding must come before those fields are used.
			addView(LayoutInflater.from(context).inflate(R.layout.global_gdmc_item_cell, null));

			ViewBinder.bind(this);

			tvTitle.setText(text);
			ivGdmc.setImageResource(iconResId);

			initStyle(context);
		}

		public MallCategoryItemCell(Context context, String LogoImgUrl, String text) {
			super(context);
			addView(LayoutInflater.from(context).inflate(R.layout.global_gdmc_item_cell, null));

			ViewBinder.bind(this);

			EbayImageLoader.getInstance().displayImage(context, LogoImgUrl, ivGdmc);
			tvTitle.setText(text);
			initStyle(context);
		}

		private void initStyle(Context context) {
			// Tiles are 66 by 73 dp with a 5 dp right gap, converted to pixels. They get
			// LinearLayout params because they are added to llScrollViewInner, a LinearLayout.
			// addView keeps params that are already set.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ScreenUtils.getDP2PXValue(context, 66), ScreenUtils.getDP2PXValue(context,  73));
			lParams.rightMargin = ScreenUtils.getDP2PXValue(context, 5);
			setLayoutParams(lParams);
		}
	}

}
