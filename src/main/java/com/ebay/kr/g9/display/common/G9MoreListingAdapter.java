/*
 * Base list adapter that asks a listener for the next page while the list view renders rows near
 * the end of the data. getView compares each row position against a trailing window of the item
 * count and calls next() at most once per distinct count, remembering that count in lastItemCount.
 * notifyDataSetChanged clears that memory so the next near-end row can ask again.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.G9BaseListAdapter;

/**
 * 리스트를 위한 MORE 인터페이스를 처리하기 위한 BaseAdapter
 */
public abstract class G9MoreListingAdapter extends G9BaseListAdapter {
    private final String LOG_TAG = "MoreListingAdapter";
    protected OnMoreListingListener moreListingListener;
    protected int lastItemCount = 0;
    protected static final int DEFAULT_MORE_OFFSET = 10;

    public G9MoreListingAdapter(Context context) {
        super(context);
    }

    public void setMoreListingListener(OnMoreListingListener moreListingListener) {
        this.moreListingListener = moreListingListener;
    }

    public OnMoreListingListener getMoreListingListener() {
        return this.moreListingListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int listItemCount = getCount();
        int moreOffset = DEFAULT_MORE_OFFSET;

        // For short lists the window is half the count, since integer division already floors.
        // With 6 items the offset is 3, so only rows 4 and 5 trigger; with 25 items the offset
        // stays 10 and rows 16 to 24 trigger.
        if (listItemCount < DEFAULT_MORE_OFFSET) {
            moreOffset = (int) Math.floor(listItemCount/2);
        }

        EbayLog.d(LOG_TAG, "position => " + position + ", mItems.size() => " + listItemCount + ", lastItemCount = " + lastItemCount + ", moreOffset => " + moreOffset);
        if (moreListingListener != null && (position > listItemCount - moreOffset)) {
            // 이전 개수와 다른 경우에만
            if (lastItemCount != listItemCount) {
                EbayLog.d(LOG_TAG, "call moreListingListener.next()");
                moreListingListener.next();
            }

            EbayLog.d(LOG_TAG, "update lastItemCount to " + listItemCount);
            // The count is recorded even when next() was skipped, so later getView calls for the
            // same count stay silent until the count changes or notifyDataSetChanged resets it to
            // 0.
            lastItemCount = listItemCount;
        }

        return super.getView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        lastItemCount = 0;
    }
}
