/*
 * Renders one search-results banner from a MainBannerT. When the view is built, the banner layer's
 * height is fixed once to a 360:85 ratio of the display width. Each setData call first hides the
 * layer. It shows the layer, loads the image and sets the click handler only when both the image
 * URL and the link URL are usable. A click sends a tracking log that carries the link URL, then
 * navigates to that link using the context kept from the constructor.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.widget.ProportionalImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class SrpBannerCell extends G9BaseListCell<MainBannerT> {
	
	@ViewId(value = R.id.search_banner_image_view)
	private ProportionalImageView bannerImage;
	@ViewId(value = R.id.search_banner_image_rl)
	private RelativeLayout bannerImageLayer;
	private final Context mContext;
	
	private static final String LOG_TAG = "SrpBannerCell";

	public SrpBannerCell(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.search_banner_cell, null);
		ViewBinder.bindTo(this, view);
		// Only the height changes. For example, on a 1080-pixel-wide display the height becomes
		// 1080 * 85 / 360 = 255 pixels.
		adjustImageSize(bannerImageLayer, 360, 85);
		
		return view;
	}
	
	@Override
	public void setData(MainBannerT banner) {

 		// The layer is hidden first so that either early return below leaves it hidden instead of
 		// showing what an earlier call put there.
 		bannerImageLayer.setVisibility(View.GONE);

 		final String bannerImageUrl = banner.MobileBannerImageUrl;
		final String bannerLinkUrl = banner.MobileBannerLinkUrl;

		if (TextUtils.isEmpty(bannerImageUrl) || bannerImageUrl.equals("http://"))
			return;
		
		if (TextUtils.isEmpty(bannerLinkUrl) || bannerLinkUrl.equals("http://"))
			return;

		EbayImageLoader.getInstance().displayImage(mContext, bannerImageUrl, bannerImage);

		// The tracking payload is built once per setData call and captured by the click listener.
		// A JSONException is swallowed, which leaves the object without the "exhib" key.
		final JSONObject pdsData = new JSONObject();
		try {
			pdsData.put("exhib", bannerLinkUrl);
		} catch (JSONException e) {
		}

		bannerImageLayer.setVisibility(View.VISIBLE);

		bannerImageLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search-results page URL is the page reported, and the captured payload is
				// sent with it.
				PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getSrpUrl(), "click", "300000130", "link", pdsData);
				Navigator.getInstance().go(bannerLinkUrl, mContext);
			}
		});
	}

	/**
	 * Computes the height as displayWidth * designHeight / designWidth in float, then truncates it
	 * to int. A result of zero or less leaves the layout params untouched.
	 */
	private void adjustImageSize(View imageView, int designWidth, int designHeight) {
		int targetWidth = 0;
		int targetHeight = (int)((float)ScreenUtils.getDisplayWidth(getContext()) * designHeight / designWidth);
		EbayLog.d(LOG_TAG, "targetWidth => " + targetWidth + ", targetHeight => " + targetHeight);
		if (targetHeight > 0) {
			ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
			imageLayoutParams.height = targetHeight;
			imageView.setLayoutParams(imageLayoutParams);
		}
	}
	
}
