/*
 * Shows up to three square image buttons in a row, each loading a banner image and opening the
 * banner's link when tapped. The constructor inflates the layout and sizes the buttons.
 * setBannerInfoList must be called before the view is attached, because onAttachedToWindow reads
 * the list to set images, click handlers and visibility.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BrandDealBannerLayout extends LinearLayout {

	/**
	 * Number of slots bound on attach. It must not exceed the three buttons added in setupViews,
	 * or bannerButtons.get would fail.
	 */
	private static int bannerCount = 3;
	public ArrayList<ImageButton> bannerButtons = new ArrayList<ImageButton>();
	/**
	 * Read only in onAttachedToWindow, so a list set after attaching shows on the next attach.
	 */
	private ArrayList<MainBannerT> bannerInfoList;
	
	public BrandDealBannerLayout(final Context context) {
		super(context);
		setupViews();
	}

	public void setBannerInfoList(ArrayList<MainBannerT> bannerInfoList) {
		this.bannerInfoList = bannerInfoList;
	}
	
	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated with attachToRoot false and then added by hand, so the inflated root keeps its
		// own layout params.
		View view = inflater.inflate(R.layout.home_listing_brand_deal_banner_layout, this, false);
		addView(view);

		bannerButtons.add((ImageButton)view.findViewById(R.id.brand_banner_1));
		bannerButtons.add((ImageButton)view.findViewById(R.id.brand_banner_2));
		bannerButtons.add((ImageButton)view.findViewById(R.id.brand_banner_3));
		
		int width = getContext().getResources().getDimensionPixelSize(R.dimen.brand_deal_banner_width);
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.brand_deal_banner_height);
		
		int screen_width = ScreenUtils.getDisplayWidth(getContext());
		int spost_width = ScreenUtils.getDP2PXValue(getContext(), 104f);
		
		// Each button becomes a square one third of the width left after 104dp is set aside. For
		// example, a 1080px screen at 3x density gives (1080 - 312) / 3 = 256px per side.
		int calc_width = ((screen_width - spost_width) / 3);
		
		for(int i=0;i< bannerButtons.size();i++){
			ImageButton bb = bannerButtons.get(i);
			ViewGroup.LayoutParams lp = bb.getLayoutParams();
			lp.width = calc_width;
			lp.height = calc_width;
			
			bb.setLayoutParams(lp);
		}
		
	}
	
	@Override
	protected void onAttachedToWindow() {
		for (int i = 0; i < bannerCount; i++) {
			final ImageButton buttons = bannerButtons.get(i);
			
			// Slots past the end of the list become INVISIBLE rather than GONE, so they keep their
			// space and the shown banners keep their positions.
			if(i < bannerInfoList.size()){
				final MainBannerT banner = bannerInfoList.get(i);
				ImageLoader.getInstance().displayImage(banner.MobileBannerImageUrl, buttons);
				buttons.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each listener captures its own banner, so every button opens its own
						// link.
						Navigator.getInstance().go(banner.MobileBannerLinkUrl, getContext());
					}
				});
				EbayLog.d("BrandDealBannerLayout", "show banner => " + i);
				buttons.setVisibility(VISIBLE);
			}
			else{
				EbayLog.d("BrandDealBannerLayout", "hide banner => " + i);
				buttons.setVisibility(INVISIBLE);
			}
			
		}
		super.onAttachedToWindow();
	}
}
