/*
 * Binds one large banner: an image whose height follows the screen width, up to three text lines,
 * a click that opens the banner's link, and a view-tracking tag. Each text line is hidden when its
 * copy is empty. The tag carries the cell's one-based position.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.TabMainBigBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * A single banner row whose views are bound by ViewBinder from main_big_banner_item.
 */
public class MainBigBannerItem extends G9BaseListCell<TabMainBigBanner> {
	@ViewId(value = R.id.banner_imageview)
	protected ImageView mBannerImageView;
	@ViewId(value = R.id.title_textView)
	protected TextView mTitleTextView;
	@ViewId(value = R.id.subtitle_textView)
	protected TextView mSubtitleTextView;
	@ViewId(value = R.id.desc_textView)
	protected TextView mDescTextView;
	@ViewId(value = R.id.root_view)
	protected View mRootView;

	public MainBigBannerItem(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.main_big_banner_item, null);
		ViewBinder.bindTo(this, v);
		return v;
	}

	@Override
	public void setData(final TabMainBigBanner data) {
		// The height is recomputed on each bind from the current screen width, so the image keeps
		// the same ratio to the width on any device.
		ViewGroup.LayoutParams params = mBannerImageView.getLayoutParams();
		// Worked example: a 720px screen width gives 720 * 0.95652175 = 688.69, and the int cast
		// truncates that to 688px.
		params.height = (int)(ScreenUtils.getScreenWidth(getContext()) * 0.95652175F);
		mBannerImageView.setLayoutParams(params);
		
		// The image load starts before the text is set; the height was already fixed above, so the
		// row does not change height when the image arrives.
		EbayImageLoader.getInstance().displayImage(getContext(), data.getImageUrl(), mBannerImageView);
		// All three text views follow one rule: copy that is null or empty hides the view with
		// GONE, and any other copy shows it.
		if(!TextUtils.isEmpty(data.getMainCopy1())) {
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(data.getMainCopy1());
		} else {
			mTitleTextView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(data.getMainCopy2())) {
			mSubtitleTextView.setVisibility(View.VISIBLE);
			mSubtitleTextView.setText(data.getMainCopy2());
		} else {
			mSubtitleTextView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(data.getSubCopy1())) {
			mDescTextView.setVisibility(View.VISIBLE);
			mDescTextView.setText(data.getSubCopy1());
		} else {
			mDescTextView.setVisibility(View.GONE);
		}
		
		// A new listener replaces the old one on each bind, and it keeps the data passed in this
		// call, so a reused row opens the current banner's link.
		mRootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.getInstance().go(data.getLinkUrl(), getContext());
			}
		});
		
		// The position from getPosition is zero-based, so the first banner is sent as asn 1.
		Map<String, Object> t = new HashMap<String, Object>();
		t.put("asn", getPosition() + 1);
		// The tag is attached to the root view, which is the same view that handles the click.
		TrackerFactory.trackerForView(mRootView, "300001476").putParams(t).tagEvent();
	}

}
