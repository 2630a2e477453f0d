/*
 * Renders a row of SRPRecommendKeywordCell chips, one per keyword in the model's
 * recommendKeywordList, rebuilding the row on each setData call.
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
import com.ebay.kr.g9.models.srp.G9SearchRecommendKeywordT;
import com.ebay.kr.g9.models.srp.RecommendationKeywordListModel;

import java.util.List;

public class SRPRecommendKeywordListCell extends G9BaseListCell<RecommendationKeywordListModel> {
	
	@ViewId(R.id.ll_srp_recommend_keyword_scroll_view_inner)
	private LinearLayout llFilterLayout;

	public SRPRecommendKeywordListCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate( R.layout.srp_recommend_keyword_list, null);
		ViewBinder.bindTo(this , view);
		return view;
	}

	@Override
	public void setData( RecommendationKeywordListModel data) {
		super.setData(data);
		buildItems(data.recommendKeywordList);
	}

	private void buildItems(List<G9SearchRecommendKeywordT> items){
		
		// Clearing first stops a repeated bind from appending duplicate chips.
		llFilterLayout.removeAllViews();
		
		// Chips are added in list order; each is inflated before setData so its fields are bound,
		// and an empty list leaves the row empty.
		for (G9SearchRecommendKeywordT itemInfo : items) {
			SRPRecommendKeywordCell recommendReviewItem = new SRPRecommendKeywordCell( getContext() );
			View view = recommendReviewItem.onCreateView(getContext(), LayoutInflater.from(getContext()));
			recommendReviewItem.setData(itemInfo);
			
			llFilterLayout.addView(view);			
		}
	}
}
