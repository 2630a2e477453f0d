/*
 * Builds a pull-to-refresh RecyclerView screen inside a given RelativeLayout, plus two floating
 * image buttons (top and share) that start hidden, and a loading layout added last. The
 * RecyclerView reuses the list id from ListingLayoutBuilder, so code that looks up
 * R.id.listing_listview gets a RecyclerView from this builder. The top button is anchored above
 * the view with id gnb_layout and the share button above the top button. Both buttons are pinned
 * to the right edge with the same right margin.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;

public class RecyclerViewLayoutBuilder {
	public static void build(View controller, Context context) {
		if (controller == null || !(controller instanceof RelativeLayout)) {
			return;
		}
		
		SwipeRefreshLayout swiperContainer = new G9SwipeRefreshLayout(context);
		swiperContainer.setId(R.id.swipe_container);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((RelativeLayout) controller).addView(swiperContainer, layoutParams1);
		// The id is the same one ListingLayoutBuilder gives its list view, so a lookup by this id
		// must cast to the type that matches the builder used.
		RecyclerView listView = new RecyclerView(context);
		listView.setId(R.id.listing_listview);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		swiperContainer.addView(listView, layoutParams2);
		 
		ImageButton top = new ImageButton(context);
		top.setId(R.id.listing_top);
		top.setPaddingRelative(0, 0, 0, 0);

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// RelativeLayout only honours this rule if the controller has a child with id gnb_layout.
		layoutParams4.addRule(RelativeLayout.ABOVE, R.id.gnb_layout);
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The bottom margin adds the button margin to the bar height. For example, a 20 px margin
		// and a 50 px bar height put the button 70 px above its anchor. getDimensionPixelSize
		// rounds to whole pixels and never yields 0 for a non-zero dimension, while the
		// getDimensionPixelOffset call below truncates.
		layoutParams4.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.home_top_button_margin_bottom) + context.getResources().getDimensionPixelSize(R.dimen.gnb_height);
		layoutParams4.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_top_button_margin_right);
		top.setImageResource(R.drawable.ico_fluting_top);
		top.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// The button starts hidden; other code finds it by R.id.listing_top to show it.
		top.setVisibility(View.GONE);
		((RelativeLayout) controller).addView(top, layoutParams4);

		ImageButton share = new ImageButton(context);
		share.setId(R.id.listing_share);
		share.setPaddingRelative(0, 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// RelativeLayout follows a GONE anchor's own ABOVE rule. So while top is hidden, share is
		// placed above gnb_layout rather than collapsing to the bottom.
		layoutParams5.addRule(RelativeLayout.ABOVE, top.getId());
		layoutParams5.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.home_share_button_margin_bottom);
		layoutParams5.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_top_button_margin_right);
		share.setImageResource(R.drawable.ico_fluting_share);
		share.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// The share button also starts hidden and is found by R.id.listing_share.
		share.setVisibility(View.GONE);
		((RelativeLayout) controller).addView(share, layoutParams5);

		// loading 화면
		LoadingLayout loading = new LoadingLayout(context);
		loading.setId(R.id.loading_layout);
		// The loading layout is added after the swipe container and both buttons, so it is drawn
		// over all of them.
		RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout) controller).addView(loading, layoutParams6);
	}

}
