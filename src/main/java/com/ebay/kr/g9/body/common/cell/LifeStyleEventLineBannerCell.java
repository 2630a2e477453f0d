/*
 * Shows a lifestyle event banner image with a title line, sized to the screen width, and opens its
 * link on tap. onCreateView saves the title gravity and banner margins from the layout. setData
 * can then switch a row to the right-aligned variant and restore the defaults on a later bind.
 * Rows without a link are made non-clickable.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.EventLineBanner;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.montelena.TrackerFactory;

public class LifeStyleEventLineBannerCell extends G9BaseListCell<EventLineBanner>{
	@ViewId(value=R.id.bannerImageView) private ImageView ivBanner;
	@ViewId(value=R.id.titleTextView) private G9TextView tvTitleTextView;
	@ViewId(value=R.id.llEventLineBanner) private LinearLayout llEventLineBanner;
	private int defaultTitleGravity;
	private ViewGroup.MarginLayoutParams defaultBannerMargins;

	public LifeStyleEventLineBannerCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.event_line_banner_cell, null);
		ViewBinder.bindTo(this, root);
		// Saved before any bind changes them. The margins go into a new params object, so later
		// edits to the live params do not alter the saved defaults.
		defaultTitleGravity = ((LinearLayout.LayoutParams)tvTitleTextView.getLayoutParams()).gravity;
		defaultBannerMargins = new ViewGroup.MarginLayoutParams((LinearLayout.LayoutParams)ivBanner.getLayoutParams());
		return root;
	}

	@Override
	public void setData(final EventLineBanner data) {
		super.setData(data);

		ViewGroup.LayoutParams bannerLayoutPrams = ivBanner.getLayoutParams();
		// Height is 40% of the screen width minus 60dp, e.g. for 1080px at density 3: (1080 - 180)
		// * 0.4 = 360px.
		int height = (int)((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 60))*0.4f);
		bannerLayoutPrams.height = height;
		ivBanner.setLayoutParams(bannerLayoutPrams);

		EbayImageLoader.getInstance().displayImage(getContext(), data.getImageUrl(), ivBanner);
		ivBanner.setContentDescription(data.getAltText());
		tvTitleTextView.setText(data.getMainCopy1());

		// Location 1 right-aligns the title and gives the banner a 60dp right margin, with its
		// other margins zero. Any other value restores the saved defaults, which a reused row
		// needs after it has shown location 1.
		if (data.getMainCopyLocation() == 1) {
			LinearLayout.LayoutParams titleTextViewLayoutPrams = (LinearLayout.LayoutParams)tvTitleTextView.getLayoutParams();
			titleTextViewLayoutPrams.gravity = Gravity.RIGHT;
			tvTitleTextView.setLayoutParams(titleTextViewLayoutPrams);

			LinearLayout.LayoutParams bannerImageViewLayoutPrams = (LinearLayout.LayoutParams)ivBanner.getLayoutParams();
			bannerImageViewLayoutPrams.setMargins(0, 0, ScreenUtils.getDP2PXValue(getContext(), 60), 0);
			ivBanner.setLayoutParams(bannerImageViewLayoutPrams);
		} else {
			LinearLayout.LayoutParams titleTextViewLayoutPrams = (LinearLayout.LayoutParams)tvTitleTextView.getLayoutParams();
			titleTextViewLayoutPrams.gravity = defaultTitleGravity;
			tvTitleTextView.setLayoutParams(titleTextViewLayoutPrams);

			LinearLayout.LayoutParams bannerImageViewLayoutPrams = (LinearLayout.LayoutParams)ivBanner.getLayoutParams();
			bannerImageViewLayoutPrams.setMargins(defaultBannerMargins.leftMargin, defaultBannerMargins.topMargin, defaultBannerMargins.rightMargin, defaultBannerMargins.bottomMargin);
			ivBanner.setLayoutParams(bannerImageViewLayoutPrams);
		}

		if(!TextUtils.isEmpty(data.getLinkUrl())) {
            llEventLineBanner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(data.getLinkUrl(), getContext());
                }
            });
			TrackerFactory.trackerForView(llEventLineBanner, "300001481").tagEvent();
		} else {
			// Setting a null listener still leaves the view clickable, so clickability is also
			// cleared to make taps on a linkless banner do nothing.
			llEventLineBanner.setOnClickListener(null);
			llEventLineBanner.setClickable(false);
		}
	}
}
