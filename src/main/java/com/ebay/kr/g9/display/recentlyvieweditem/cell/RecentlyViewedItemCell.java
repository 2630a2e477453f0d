/*
 * Shows one recently viewed item as a circle-cropped image in a grid and opens that item's page
 * through the navigator when the image is tapped. onCreateView inflates and binds the layout
 * before setData runs, because setData uses the bound itemImage field.
 */
package com.ebay.kr.g9.display.recentlyvieweditem.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.RecentlyViewedItemModel;
import com.ebay.kr.g9.widget.CircleCropTransformation;

public class RecentlyViewedItemCell extends G9BaseListCell<RecentlyViewedItemModel> {

	@ViewId(value = R.id.recently_viewed_item_image)
	ImageView itemImage;
	
	public RecentlyViewedItemCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View rowView = inflater.inflate(R.layout.recently_viewed_item_cell, null);
        ViewBinder.bindTo(this, rowView);
        
        setItemImageSize();
        return rowView;
	}
	
	private void setItemImageSize() {
        // Screen width minus three 14dp gaps and 30dp of margin, split four ways. If 14dp and 30dp
        // convert to 42px and 90px on a 1080px screen, that gives (1080 - 126 - 90) / 4 = 216px
        // square.
        int itemImageSize = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 14f) * 3 - ScreenUtils.getDP2PXValue(getContext(), 30f)) / 4;
        setLayoutParams(new AbsListView.LayoutParams(itemImageSize, itemImageSize));
    }

	@Override
	public void setData(RecentlyViewedItemModel data) {
		
		// Kept as a final local so the listener can use it. Each bind replaces the listener, so a
		// recycled cell opens the page of the item bound last.
		final String vipUrl = data.getVIPUrl();
		EbayImageLoader.getInstance().displayImage(getContext(), data.imgSrc, itemImage
				, new EbayImageLoader.EbayImageOptions().setPlaceHolder(R.drawable.im_no_img).setTransformation(new CircleCropTransformation()));
		
		this.itemImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigator.getInstance().go(vipUrl, getContext());
			}
		});		
	}
}
