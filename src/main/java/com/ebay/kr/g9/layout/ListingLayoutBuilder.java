/*
 * Builds a pull-to-refresh list screen inside a given RelativeLayout. A swipe-refresh container
 * that fills the parent holds a list view, and a loading layout is then added to the parent as a
 * sibling of that container. Other code finds these views by their resource ids.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;
import com.ebay.kr.g9.widget.G9ListView;

public class ListingLayoutBuilder {
	public static void build(View controller, Context context) {
		// Null, or any view that is not a RelativeLayout, is ignored, because the RelativeLayout
		// params below only apply to a RelativeLayout parent.
		if (controller == null || !(controller instanceof RelativeLayout)) {
			return;
		}
		
		SwipeRefreshLayout swiperContainer = new G9SwipeRefreshLayout(context);
		swiperContainer.setId(R.id.swipe_container);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((RelativeLayout) controller).addView(swiperContainer, layoutParams1);

		G9ListView listView = new G9ListView(context);
		listView.setId(R.id.listing_listview);
		// A zero divider height, a transparent selector and a zero cache color hint together
		// remove row dividers and the default press highlight.
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(0);
		
		// The list's parent is the swipe container, not the RelativeLayout, so it gets plain
		// ViewGroup params.
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		swiperContainer.addView(listView, layoutParams2);
		
		 
		// loading 화면
		LoadingLayout loading = new LoadingLayout(context);
		loading.setId(R.id.loading_layout);
		// The loading layout is added after the swipe container, so it is drawn above the list and
		// covers it.
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		((RelativeLayout) controller).addView(loading, layoutParams3);
	}

}
