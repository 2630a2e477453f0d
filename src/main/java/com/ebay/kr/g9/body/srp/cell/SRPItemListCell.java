/*
 * Renders a titled section whose inner LinearLayout holds one SRPItemCell view per item in the
 * model. setData sets the title and keeps the section keyword, then rebuilds the children.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.srp.SRPItemListModel;
import com.ebay.kr.g9.models.srp.SRPItemModel;

import java.util.ArrayList;

public class SRPItemListCell extends G9BaseListCell<SRPItemListModel> {
	
	@ViewId(R.id.ll_srp_items_scroll_view_inner)
	private LinearLayout llFilterLayout;
	
	@ViewId(R.id.tv_srp_item_section_title)
	private TextView tvSectionTitle;
	
	private String keyword = "";

	public SRPItemListCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.srp_itemlist_section, null);
		ViewBinder.bindTo(this , view);
		return view;
	}

	@Override
	public void setData(SRPItemListModel data) {
		super.setData(data);
		tvSectionTitle.setText(data.sectionTitle);
		// The keyword must be stored before buildItems runs, because each item copies it.
		keyword = data.keyword;
		buildItems(data.items);
	}

	private void buildItems(ArrayList<SRPItemModel> items){

		// Clearing first keeps a repeated setData from appending a second copy of every item.
		llFilterLayout.removeAllViews();
		
		for (SRPItemModel itemInfo : items) {
			SRPItemCell recommendReviewItem = new SRPItemCell(getContext());
			// Every child gets index 0 and the section's keyword written into its model before it
			// is bound.
			itemInfo.index = 0;
			itemInfo.keyword = this.keyword;
			// onCreateView must run before setData, since it binds the child cell's view fields.
			View view = recommendReviewItem.onCreateView(getContext(), LayoutInflater.from(getContext()));
			recommendReviewItem.setData(itemInfo);
			
			llFilterLayout.addView(view);
			
		}
	}
}
