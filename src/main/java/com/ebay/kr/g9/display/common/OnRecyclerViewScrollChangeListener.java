/*
 * RecyclerView counterpart of the ListView scroll listener. On each onScrolled it reads the first
 * and last visible positions from a GridLayoutManager and sends up or down events when the first
 * position changes. It then sends onTop or outTop on every call and passes the visible range to a
 * context implementing OnListingIndexShowListener. currentVisibleItem carries the previous first
 * position between calls and is updated last.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.interfaces.OnListingIndexShowListener;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.support.inject.Injector;

/**
 * RecyclerView 의 스크롤 체인지 처리
 */
public class OnRecyclerViewScrollChangeListener extends RecyclerView.OnScrollListener
{
    private Context context;
    private OnScrollEventListener onScrollEventListener;
    private Injector injector = null;
    /**
     * Defaults to 0, so a first callback still at position 0 sends no direction event, only onTop.
     */
    private int currentVisibleItem;

    public OnRecyclerViewScrollChangeListener(Context context)
    {
        this.context = context;
        if (context instanceof BaseActivity)
        {
            injector = ((BaseActivity) context).getInjector();
            onScrollEventListener = injector.getInstance(OnScrollEventListener.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = 0;
        int endVisibleItem = 0;
        // Other layout manager types throw ClassCastException. With no manager, both positions
        // stay 0.
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        if (null != grid)
        {
            firstVisibleItem = grid.findFirstVisibleItemPosition();
            endVisibleItem = grid.findLastVisibleItemPosition();
        }

        // Example: going from 3 to 7 sends onScrollDown(7). A NO_POSITION result (-1) from an
        // empty grid counts as scrolling up.
        if (firstVisibleItem != currentVisibleItem)
        {
            if (null != onScrollEventListener)
            {
                if (firstVisibleItem < currentVisibleItem)
                {
                    // 위로 스크롤
                    onScrollEventListener.onScrollUp(firstVisibleItem);
                }
                else
                {
                    // 아래로 스크롤
                    onScrollEventListener.onScrollDown(firstVisibleItem);
                }
            }
        }

        // Unlike the ListView listener, this fires on every scroll callback, not just when the
        // first position changes.
        if (null != onScrollEventListener)
        {
            if (firstVisibleItem >= 1)
            {
                onScrollEventListener.outTop();
            }
            else
            {
                onScrollEventListener.onTop();
            }
        }

        if (context instanceof OnListingIndexShowListener)
        {
            OnListingIndexShowListener showListener = (OnListingIndexShowListener) context;
            // The last position comes straight from the layout manager rather than from first plus
            // count.
            showListener.listingChanged(firstVisibleItem, endVisibleItem);
        }

        // 현재 보여지는 위치 정보 셋
        currentVisibleItem = firstVisibleItem;
    }

    public void setOnScrollEventListener(OnScrollEventListener onScrollEventListener)
    {
        this.onScrollEventListener = onScrollEventListener;
    }
}
