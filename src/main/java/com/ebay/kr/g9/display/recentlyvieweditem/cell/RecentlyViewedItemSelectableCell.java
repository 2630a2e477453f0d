/*
 * Edit-mode grid cell that shows a recently viewed item's circle-cropped image with a check mark
 * and flips the item's selection on tap. It keeps the bound model and writes isSelected straight
 * into it, so the popup that owns the list can read each choice from those same objects when
 * removing items. Its sizing matches the plain cell, so the grid keeps its layout when switching
 * modes.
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
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.RecentlyViewedItemSelectableModel;
import com.ebay.kr.g9.widget.CircleCropTransformation;

public class RecentlyViewedItemSelectableCell extends G9BaseListCell<RecentlyViewedItemSelectableModel> {
	
	@ViewId(value = R.id.recently_viewed_item_image)
	ImageView itemImage;
	@ViewId(value = R.id.recently_viewed_item_selectable_image)
	ToggleImageView selectView;
	
	/**
	 * The model bound last; toggleSelect changes this object in place rather than state held in
	 * the cell.
	 */
	private RecentlyViewedItemSelectableModel data;

	public RecentlyViewedItemSelectableCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View rowView = inflater.inflate(R.layout.recently_viewed_selectable_item_cell, null);
        ViewBinder.bindTo(this, rowView);
        
        setItemImageSize();
        return rowView;
	}
	
	private void setItemImageSize() {
        int itemImageSize = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 14f) * 3 - ScreenUtils.getDP2PXValue(getContext(), 30f)) / 4;
        setLayoutParams(new AbsListView.LayoutParams(itemImageSize, itemImageSize));
    }
	
	@Override
	public void setData(RecentlyViewedItemSelectableModel data) {
		this.data = data;
		EbayImageLoader.getInstance().displayImage(getContext(), data.imgSrc, itemImage
				, new EbayImageLoader.EbayImageOptions().setPlaceHolder(R.drawable.im_no_img).setTransformation(new CircleCropTransformation()));
		
		// Set from the model on every bind, because a recycled cell may still show the previous
		// item's check state.
		if(data.isSelected) {
			selectView.setOn();
		}
		else {
			selectView.setOff();
		}
		
		itemImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleSelect();
			}
		});
		
		// Taps on the check mark are forwarded to the image, so both areas run the same single
		// toggle.
		selectView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemImage.callOnClick();
			}
		});
	}
	
	/**
	 * Flips the model flag and the check mark together so they stay in agreement after each tap.
	 */
	private void toggleSelect() {
		if(data.isSelected) {
			data.isSelected = false;
			selectView.setOff();
		}else {
			data.isSelected = true;
			selectView.setOn();
		}
	}
}
