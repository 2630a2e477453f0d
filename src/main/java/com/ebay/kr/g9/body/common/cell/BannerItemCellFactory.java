/*
 * Static helpers that inflate a banner layout and bind a G9BannerModel onto its image. The image
 * is loaded from the banner URL and becomes clickable only when a link is present.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.models.common.G9BannerModel;

/**
 * Banner Cell 을 그리기 위한 View, Factory
 */
public class BannerItemCellFactory {

	public static View create(Context context, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(layoutId, null);
	}

	public static void addControl(final Context context, View view, final G9BannerModel bannerModel) {
		ImageView imageView;

		// Accepts either the ImageView itself or a container holding iv_banner; anything else, or
		// a container without that id, throws IllegalArgumentException.
		if (view instanceof ImageView) {
			imageView = (ImageView) view;
		} else if (view instanceof ViewGroup) {
			imageView = (ImageView) view.findViewById(R.id.iv_banner);
		} else {
			imageView = null;
		}

		if (imageView == null)
			throw new IllegalArgumentException("v should be ImageView or instance of ViewGroup");

		// Adjusting view bounds lets the image keep its aspect ratio inside a wrap-content height
		// such as the one BannerItemCell sets.
		imageView.setAdjustViewBounds(true);
		EbayImageLoader.EbayImageOptions imageOptions = new EbayImageLoader.EbayImageOptions();
		imageOptions.setMemoryCache(true);
		imageOptions.setDiskCache(true);

		EbayImageLoader.getInstance().displayImage(context, bannerModel.bannerImageUrl, imageView, imageOptions);

		if (!TextUtils.isEmpty(bannerModel.bannerLinkUrl)) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.getInstance().go(bannerModel.bannerLinkUrl, context);
				}
			});
		} else {
			// Clearing the listener matters for reused views, which would otherwise still open an
			// earlier banner's link.
			imageView.setOnClickListener(null);
		}
	}
}
