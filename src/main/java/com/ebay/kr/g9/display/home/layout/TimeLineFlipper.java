/*
 * Shows a small set of items as an auto-flipping vertical ticker that slides children in from the
 * bottom and out to the top. Each item becomes its own cell view. setItemList replaces all
 * children and the backing queue together, then starts flipping from the first child if the
 * flipper is idle. After a successful setItemList the queue and the children match one-to-one, and
 * the queue backs the item count.
 */
package com.ebay.kr.g9.display.home.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.OnFavoriteListener;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.home.cell.TimeLineGoodsItemCell;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

@Deprecated
public class TimeLineFlipper extends ViewFlipper{

    private static final String LOG_TAG = "TimeLineFlipper";
    private ImageLoadingListener animateFirstListener = null;
    private OnFavoriteListener onFavoriteListener = null;

    private static final int TIMELINE_AUTO_SCROLL_INTERVAL_MILLIS = 3000;

    /**
     * Bounded to three entries. Given a list of more than three, addAll throws
     * IllegalStateException, and by then the old views have already been removed.
     */
    private ArrayBlockingQueue<ItemInfo> itemList = new ArrayBlockingQueue<ItemInfo>(3);
    private ArrayBlockingQueue<ItemInfo> waitedList = new ArrayBlockingQueue<ItemInfo>(3);

    public TimeLineFlipper(Context context) {
        super(context);
        init();
    }

    public TimeLineFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setAnimateFirstListener(ImageLoadingListener animateFirstListener) {
        this.animateFirstListener = animateFirstListener;
    }

    public void setOnFavoriteListener(OnFavoriteListener onFavoriteListener) {
        this.onFavoriteListener = onFavoriteListener;
    }

    private void init(){
        this.setInAnimation(getContext(), R.anim.flipper_in_from_bottom);
        this.setOutAnimation(getContext(), R.anim.flipper_out_to_top);
    }

    public void setItemList(ArrayList<ItemInfo> list) {
        this.removeAllViews();

        itemList.clear();
        itemList.addAll(list);

        for (int i = 0; i < list.size(); i++){
            View resultView = getChildView(list.get(i));
            addView(resultView);
        }

        // Only an idle flipper is reset to the first child and started; one that is already
        // flipping keeps running over the new children.
        if (!this.isFlipping()){
            this.setDisplayedChild(0);
            this.startFlipping();
        }
    }

    private void startConsumeProduceItemList() {
        try {
            ItemInfo waitedItem = waitedList.poll();
            if (waitedItem != null) {
                itemList.poll();

                this.removeViewAt(0);
                itemList.put(waitedItem);

                View resultView = getChildView(waitedItem);
                addView(resultView);
            }
        } catch (InterruptedException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Builds a new cell on every call, binds the item to it and returns its view. Nothing is
     * cached, so each list change recreates every cell.
     */
    public View getChildView(ItemInfo item) {
        TimeLineGoodsItemCell cell = new TimeLineGoodsItemCell(getContext());
        View view = cell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        cell.setData(item);
        view.invalidate();
        return view;
    }

    /**
     * Counts the queue, not the child views; after setItemList the two are equal.
     */
    public int getItemListCount(){
        return itemList.size();
    }
}
