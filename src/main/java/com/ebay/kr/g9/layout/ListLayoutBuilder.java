/*
 * Builds a standard listing skeleton inside a RelativeLayout: a pull-to-refresh container filling
 * it, a list view inside that, and a full-size loading overlay added last. Callers find the pieces
 * by the ids set here. Any target that is not a RelativeLayout, including null, is left untouched.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;
import com.ebay.kr.g9.widget.G9ListView;

public class ListLayoutBuilder {
    public static void addListingViews(View targetView, Context context) {
        if (targetView != null && targetView instanceof RelativeLayout) {
            SwipeRefreshLayout swipeRefreshLayout = new G9SwipeRefreshLayout(context);
            swipeRefreshLayout.setId(R.id.swipe_container);
            RelativeLayout.LayoutParams swipeRefreshLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout) targetView).addView(swipeRefreshLayout, swipeRefreshLayoutParams);

            G9ListView listView = new G9ListView(context);
            listView.setId(R.id.listing_listview);
            // With these settings no divider line, press highlight or scroll-time background tint
            // shows.
            listView.setDividerHeight(0);
            listView.setSelector(R.color.transparent);
            listView.setCacheColorHint(Color.TRANSPARENT);
            ViewGroup.LayoutParams listViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRefreshLayout.addView(listView, listViewParam);

            // Added after the refresh container, so it is drawn on top and covers the list until
            // it is hidden.
            LoadingLayout loadingLayout = new LoadingLayout(context);
            loadingLayout.setId(R.id.loading_layout);
            RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) targetView).addView(loadingLayout, loadingParam);
        }
    }
}
