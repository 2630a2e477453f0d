/*
 * Renders a section of promotion deals as a row of Item80x80 cards, one per ItemInfo in the
 * model's deals list. Each setData call rebuilds the row from scratch.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.itemcard.Item80x80;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.srp.SRPPromotionItemsModel;

import java.util.List;

public class SRPPromotionItemListCell extends G9BaseListCell<SRPPromotionItemsModel> {
	
	@ViewId(R.id.ll_srp_promotion_items_scroll_view_inner)
	private LinearLayout llFilterLayout;

	public SRPPromotionItemListCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_promotion_items_section, null);
		ViewBinder.bindTo(this , view);
		return view;
	}

	@Override
	public void setData(SRPPromotionItemsModel data) {
		super.setData(data);
		buildItems(data.deals);
	}

	private void buildItems(List<ItemInfo> items){

		// Removing old cards keeps a repeated bind from duplicating the row.
		llFilterLayout.removeAllViews();
		

		
		for (ItemInfo itemInfo : items) {
			Item80x80 item80x80 = new Item80x80(getContext());
			// Each card is inflated and bound before setData and then appended in list order; an
			// empty list leaves the row empty.
			View view = item80x80.onCreateView(getContext(), LayoutInflater.from(getContext()));
			item80x80.setData(itemInfo);
			
			llFilterLayout.addView(view);
			
		}
	}
}
