/*
 * Renders one promotion product tile from an ItemInfo. Name, price, link and sold-out state come
 * through GoodsItemDisplayService, and the image URL comes from getImageUrl. setData first removes
 * any click listener, then attaches one only when both URLs are usable and the item is not sold
 * out. onCreateView must run first so the bound view fields exist.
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
import com.ebay.kr.g9.display.common.GoodsItemDisplayService;
import com.ebay.kr.g9.display.data.ItemInfo;

public class SRPPromotionItemCell extends G9BaseListCell<ItemInfo> {
	
	@ViewId(R.id.srp_promotion_item_select_rl)
	private RelativeLayout itemSelect;
	
	@ViewId(R.id.item_image)
	private ImageView ivItemImage;
	
	@ViewId(R.id.tv_gddesc_gdnm)
	private TextView itemName;

	@ViewId(R.id.tv_pricemin)
	private TextView itemPrice;
	
	@ViewId(R.id.iv_soldout)
	private ImageView ivSoldOutImage;
	
	public SRPPromotionItemCell(Context context) {
		super(context);
	}

	protected String getImageUrl(ItemInfo itemInfo) {
		String UrlFormatStr = "/g/%s/o";
		String imgUrl = "";
		// Inserts the goods number into the path, e.g. gdno 123 becomes "/g/123/o", which is then
		// appended to the image host.
		UrlFormatStr = String.format(UrlFormatStr, itemInfo.gdno);

		imgUrl = Urls.getInstance().getImageHostUrl() + UrlFormatStr;
		
		return imgUrl;
	}
	
	protected int getLayoutId() {
		return R.layout.srp_promotion_item_section;
	}
	
	protected String getItemImageType() {
		return "8";
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_promotion_item_section, null);
		ViewBinder.bindTo(this , view);		
		return view;
	}

	@Override
	public void setData(final ItemInfo item) {
		
		// The display service wraps the item and supplies the name, display price, goods URL and
		// sold-out flag used below.
		final GoodsItemDisplayService displayUtil = new GoodsItemDisplayService(item);
			
		itemName.setText(displayUtil.getFullGoodName());
		
		itemPrice.setText(displayUtil.getDprice());
				
		final String imageUrl = getImageUrl(item);
		final String goodUrl = displayUtil.getGoodUrl();
		
		if( displayUtil.isSoldout() ){
			ivSoldOutImage.setVisibility(View.VISIBLE);
		}
		else{
			// INVISIBLE keeps the badge's space reserved.
			ivSoldOutImage.setVisibility(View.INVISIBLE);
		}
		
		// Reset up front so that every path that does not reattach a listener leaves the tile
		// unclickable.
		itemSelect.setOnClickListener(null);
		
		if(TextUtils.isEmpty(imageUrl) == false && imageUrl.equals("http://") == false &&
				TextUtils.isEmpty(goodUrl) == false && goodUrl.equals("http://") == false) {
			EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, ivItemImage);
			ivItemImage.setVisibility(View.VISIBLE);
			
			// A sold-out item shows its image but stays unclickable.
			if( !displayUtil.isSoldout() ){
				itemSelect.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.getInstance().go(goodUrl, getContext());
					}
				});
			}
		}
	}	
}
