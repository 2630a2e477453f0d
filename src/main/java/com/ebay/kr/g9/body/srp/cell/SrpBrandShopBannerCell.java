/*
 * Shows a brand shop entry in search results: a logo, a name and an optional bottom divider, all
 * taken from SRPBrandShopBannerInfo. setData builds the brand shop URL from BrandGroupSeq before
 * setting the click listener. A click first sends a tracking log with the search keyword and the
 * group sequence, then navigates to the prebuilt URL.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.SRPBrandShopBannerInfo;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SrpBrandShopBannerCell extends G9BaseListCell<SRPBrandShopBannerInfo> {
	@ViewId(value = R.id.search_brandshop_banner)
	public ViewGroup brandShopWrapper;
	@ViewId(value = R.id.bottom_line)
	private View bottomLine;
	@ViewId(value =R.id.brandshop_banner_logo)
	public ImageView brandShopLogo;
	@ViewId(value =R.id.brandshop_banner_name)
	public G9TextView brandShopName;

	public SrpBrandShopBannerCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_brandshop_banner_cell, null);
		ViewBinder.bindTo(this,view);
		return view;
	}

	@Override
	public void setData(final SRPBrandShopBannerInfo data){
		getEventBus();
		final String brandShopUrl = Urls.getInstance().getBrandShopUrl(data.BrandGroupSeq);

		// isEmpty is called directly on the field, so BrandShopLogoImageUrl must be non-null. For
		// an empty URL, no image load is requested.
		if(!data.BrandShopLogoImageUrl.isEmpty())
			EbayImageLoader.getInstance().displayImage(getContext(), data.BrandShopLogoImageUrl, brandShopLogo);
		brandShopName.setText(data.BrandShopName);

		brandShopWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pdsTrackingLogging(data.keyword, data.BrandGroupSeq);
				Navigator.getInstance().go(brandShopUrl, getContext());
			}
		});

		// Visibility is set in both branches, so the bottomLine flag alone decides the divider on
		// every call.
		if(data.bottomLine)
		bottomLine.setVisibility(View.VISIBLE);
		else bottomLine.setVisibility(View.GONE);
	}

	/**
	 * The payload carries the keyword and the brand group sequence. A JSONException is printed,
	 * and the log is still sent with whatever keys were added. The page reported is the URL built
	 * from the SearchResultUrl path.
	 */
	private void pdsTrackingLogging(String keyword, int brandShopSeq){
		JSONObject pdsData = new JSONObject();
		try {
			pdsData.put("keyword", keyword);
			pdsData.put("brandGroupSeq", brandShopSeq);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PdsTrackerWrapper.sendPdsTrackerLog(Urls.getUrlFromPath(Urls.getInstance().SearchResultUrl), "click", "300000129", "link", pdsData);
	}
}
