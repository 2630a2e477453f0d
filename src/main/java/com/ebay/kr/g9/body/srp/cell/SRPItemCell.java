/*
 * Renders one search-result product tile (name, price, sold-out badge and image) and opens the
 * item's URL when the tile is tapped. A parent creates the cell, calls onCreateView to inflate the
 * layout and fill the @ViewId fields, then calls setData. setData relies on those fields, so it
 * must come second. Each setData call either sets or clears the click listener and image, so
 * calling it again for another item leaves nothing from the previous one.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.srp.SRPItemModel;

public class SRPItemCell extends G9BaseListCell<SRPItemModel> {
	
	@ViewId(R.id.srp_item_select_rl)
	private RelativeLayout itemSelect;
	
	@ViewId(R.id.srp_item_image)
	private ImageView ivItemImage;
	
	@ViewId(R.id.tv_srp_item_name)
	private TextView itemName;

	@ViewId(R.id.tv_srp_item_price)
	private TextView itemPrice;
	
	@ViewId(R.id.iv_soldout)
	private ImageView ivSoldOutImage;
	
	public SRPItemCell(Context context) {
		super(context);
	}

	protected String getLinkUrl(SRPItemModel model) {
		Urls urls = Urls.getInstance();
		// Joins the host, the VIPUrl path segment and the goods number with slashes, e.g. host +
		// "/" + VIPUrl + "/" + 123.
		return urls.getHostURL() + "/"+urls.VIPUrl+"/" + model.GoodNo;
	}
	
	protected int getLayoutId() {
		return R.layout.srp_item_section;
	}
	
	protected String getItemImageType() {
		return "8";
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_item_section, null);
		// Fills the annotated fields from the inflated view; before this, setData would
		// dereference null fields.
		ViewBinder.bindTo(this , view);		
		return view;
	}

	@Override
	public void setData(final SRPItemModel model) {
		itemName.setText(model.getItemName());
		itemPrice.setText(model.getItemPrice());
		final String imageUrl = model.getImageUrl();
		final String goodUrl = model.getItemUrl();
		
		if(model.isSoldOut()){
			ivSoldOutImage.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
			// between sold-out and available items.
			ivSoldOutImage.setVisibility(View.INVISIBLE);
		}
		
		if(TextUtils.isEmpty(imageUrl) == false && imageUrl.equals("http://") == false &&
			TextUtils.isEmpty(goodUrl) == false && goodUrl.equals("http://") == false) {
			EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, ivItemImage);
			ivItemImage.setVisibility(View.VISIBLE);
			
			if (!model.isSoldOut()) {
				itemSelect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.getInstance().go(goodUrl, getContext());
					}
				});
			} else {
				// A sold-out item still shows its image but loses any listener set by an earlier
				// bind.
				itemSelect.setOnClickListener(null);
			}
		} else {
			// Without valid URLs the image is blanked and the tile becomes inert.
			ivItemImage.setImageDrawable(null);
			itemSelect.setOnClickListener(null);
		}
	}
}
