/*
 * Base for horizontally scrolling rows of brand banners. Subclasses must fill mBrandBannerLayer
 * from the module before calling super.setData, because that list drives the loop. Each bind
 * clears old banners and scrolls back to the start. It then adds one BrandBannerItem per layer at
 * half the screen width less a margin, each linked to its URL and tagged with its 1-based index
 * under "asn".
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.BrandBannerLayer;
import com.ebay.kr.g9.models.lifestyle.Module;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.HashMap;
import java.util.List;

public abstract class BrandBannerCell<T> extends G9BaseListCell<Module>{

	@ViewId(id = R.id.container_layout)
	private LinearLayout mContainer_layout;
	@ViewId(id = R.id.horizontal_scrollview)
	private HorizontalScrollView mHorizontalScrollView;

	public BrandBannerCell(Context context) {
		super(context);
	}

	/**
	 * Filled by a subclass just before each bind; it must not be null when setData here runs.
	 */
	protected List<BrandBannerLayer> mBrandBannerLayer;

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.brand_banner_cell, null);
		ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(Module data) {
		super.setData(data);

		// Sets the scroll view's height with ScreenUtils.setViewHeightRate using the 484 and 360
		// arguments.
		ScreenUtils.setViewHeightRate(getContext(), mHorizontalScrollView, 484, 360f);

		mContainer_layout.removeAllViews();
        mHorizontalScrollView.scrollTo(0,0);


		// Each banner gets half of the screen width minus 32dp. Example: 1080px at density 3 gives
		// (1080 - 96) / 2 = 492px.
		int imageWidth = (int) ((float) ((int) (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dipToPixel(32 , getContext()))) / 2);

		for(int i = 0 ; i < mBrandBannerLayer.size() ; i++){
			final BrandBannerLayer brandBannerLayer = mBrandBannerLayer.get(i);

			BrandBannerItem brandBannerItem = new BrandBannerItem(getContext());
			// The item's views are bound only in its onCreateView, so that call must come before
			// setData.
			brandBannerItem.onCreateView(LayoutInflater.from(getContext()));
			brandBannerItem.setData(brandBannerLayer, imageWidth);
			brandBannerItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(brandBannerLayer.getLinkUrl(), getContext());
				}
			});
			mContainer_layout.addView(brandBannerItem);

            HashMap<String, Object> customMap = new HashMap<>();
            customMap.put("asn", i + 1);
            TrackerFactory.trackerForView(brandBannerItem, "300001477").putParams(customMap).tagEvent();
		}
	}
}
