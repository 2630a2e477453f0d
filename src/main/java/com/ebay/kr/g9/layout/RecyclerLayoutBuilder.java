/*
 * Builds the same screen skeleton as the list builder, but with a RecyclerView inside the
 * pull-to-refresh container and a loading overlay on top. It only acts on a RelativeLayout target.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.widget.G9SwipeRefreshLayout;

public class RecyclerLayoutBuilder {
    public static void addRecyclerViews(View targetView, Context context) {
        if (targetView != null && targetView instanceof RelativeLayout) {
            SwipeRefreshLayout swipeRefreshLayout = new G9SwipeRefreshLayout(context);
            swipeRefreshLayout.setId(R.id.swipe_container);
            RelativeLayout.LayoutParams swipeRefreshLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout) targetView).addView(swipeRefreshLayout, swipeRefreshLayoutParams);

            // No LayoutManager is set here; the caller must supply one before the RecyclerView
            // lays out any items.
            RecyclerView recyclerView = new RecyclerView(context);
            // Shares the list id used by ListLayoutBuilder, so code that looks up that id finds
            // either kind of list.
            recyclerView.setId(R.id.listing_listview);
            ViewGroup.LayoutParams listViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRefreshLayout.addView(recyclerView, listViewParam);

            // Added last so it draws over the list until it is hidden.
            LoadingLayout loadingLayout = new LoadingLayout(context);
            loadingLayout.setId(R.id.loading_layout);
            RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) targetView).addView(loadingLayout, loadingParam);
        }
    }
}
