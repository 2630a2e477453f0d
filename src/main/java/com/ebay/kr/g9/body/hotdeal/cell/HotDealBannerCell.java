/*
 * Shows a square banner tile that opens a link when tapped. onCreateView inflates and binds the
 * views, then sizes the touch area to a square from the screen width. setData sets the side margin
 * for the tile's left or right column, loads the image with memory caching, and attaches a click
 * listener that navigates to the banner link. resizeImage reads touchArea, so it depends on
 * ViewBinder.bindTo having run first.
 */
package com.ebay.kr.g9.body.hotdeal.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.today.g9today.entity.G9SiteThemeBannerT;
import com.ebay.kr.g9.models.enums.LeftRight;
import com.ebay.kr.g9.widget.TouchWrapperLayout;

public class HotDealBannerCell extends G9BaseListCell<G9SiteThemeBannerT> {
	@ViewId(value = R.id.hotdeal_banner_image)
	private ImageView bannerImage;
	
	@ViewId(value = R.id.hotdeal_banner_touch_area)
	private TouchWrapperLayout touchArea;

	public HotDealBannerCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.hotdeal_banner, null);
		ViewBinder.bindTo(this, view);
		resizeImage();
		return view;
	}

	private void resizeImage() {
		// The side length is the display width minus the value getDP2PXValue returns for 45. If
		// that value is 135 on a 1080-wide display, the tile is 945 by 945.
		float interval = ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 45);
		ViewGroup.LayoutParams params = touchArea.getLayoutParams();
		params.width = (int)interval;
		params.height = (int)interval;
		touchArea.setLayoutParams(params);
	}
	
	@Override
	public void setData(G9SiteThemeBannerT data) {
		super.setData(data);

		// The cast throws ClassCastException unless the parent layout gives touchArea
		// MarginLayoutParams.
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)touchArea.getLayoutParams();

		// A null leftRight skips this block, so the margins already on the view stay as they were.
		if(data.leftRight != null){
			if(data.leftRight == LeftRight.LEFT){
				// A left tile gets blank space on its right and a right tile on its left, which
				// leaves a gap between the two columns.
				margin.setMargins(0, 0, (int)getResources().getDimension(R.dimen.hotdeal_item_card_blank_size), 0);
			}else if(data.leftRight == LeftRight.RIGHT){
				margin.setMargins((int)getResources().getDimension(R.dimen.hotdeal_item_card_blank_size), 0, 0, 0);
			}
			touchArea.setLayoutParams(margin);
		}
		
		// The URL is copied into a final local so the anonymous listener below can capture the
		// value from this call.
		final String linkUrl = data.BannerLnkUrl;

	    EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
	    options.setMemoryCache(true);
	    
		EbayImageLoader.getInstance().displayImage(getContext(), data.BannerImageUrl, bannerImage, options);

		// Each setData replaces the previous listener, so a tap always follows the most recently
		// bound banner.
		touchArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.getInstance().go(linkUrl, getContext());
			}
		});
	}
}
