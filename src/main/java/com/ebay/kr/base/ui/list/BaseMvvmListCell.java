/*
 * Base row view for MVVM lists with the same weak adapter reference, listener fallback and data
 * bookkeeping as BaseListCell. It adds getMvvmAdapter and slideContent, which pushes the first
 * child down by raising its top margin as a slide offset arrives and can fade it at the same time.
 * The margin written by one slideContent call is the starting point for the next.
 */
package com.ebay.kr.base.ui.list;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * MVVM을 지원하기 위한 ListCell Base 클래스
 * 셀 Slide 를 위한 변수제공
 */
public abstract class BaseMvvmListCell<T> extends FrameLayout {

    private BaseListAdapter.ClickDelegate clickDelegate;
    private BaseListAdapter.MessageListener messageListener;
    private boolean expanded;
    /**
     * When true, slideContent also fades the content in step with how far it has moved.
     */
    private boolean alphaEnabled;
    private WeakReference<BaseListAdapter<T>> adapter;

    public T data;
    public int position;
    private View contentView;
    private boolean dataChanged;

    public void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = new WeakReference<>(adapter);
    }

    public BaseListAdapter getAdapter() {
        if (adapter == null || adapter.get() == null) {
            return null;
        }

        return adapter.get();
    }

    /**
     * Like getAdapter, but also returns null when the adapter is a plain BaseListAdapter rather
     * than a BaseMvvmListAdapter.
     */
    public BaseMvvmListAdapter getMvvmAdapter() {
        if (adapter == null || adapter.get() == null) {
            return null;
        }

        if (adapter.get() instanceof BaseMvvmListAdapter) {
            return (BaseMvvmListAdapter)adapter.get();
        }

        return null;
    }

    public void setOnListCellClickDelegate(BaseListAdapter.ClickDelegate c) {
        this.clickDelegate = c;
    }

    public void setOnListCellMessageListener(BaseListAdapter.MessageListener c) {
        this.messageListener = c;
    }

    public BaseListAdapter.ClickDelegate getOnListCellClickDelegate() {
        if (clickDelegate != null) {
            return clickDelegate;
        } else if (getAdapter() != null && getAdapter().getClickDelegate() != null) {
            return getAdapter().getClickDelegate();
        }
        return null;
    }

    public BaseListAdapter.MessageListener getOnListCellMessageListener() {
        if (messageListener != null) {
            return messageListener;
        } else if (getAdapter() != null && getAdapter().getMessageListener() != null) {
            return getAdapter().getMessageListener();
        }
        return null;
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void slideContent(float velocity, float slideOffset) {
        int containerHeight = getMeasuredHeight();
        // Before measurement the height is 0; returning early avoids dividing by it below and
        // clamping to an empty range.
        if (containerHeight <= 0) {
            return;
        }

        // Requires at least one child, since the first child is taken as the content that gets
        // moved.
        contentView = getChildAt(0);
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Half the offset is added to the current top margin, so movement accumulates across
        // calls. Example: margin 10 and offset 40 give 30; with height 200 the cap is 100, so a
        // result of 130 would become 100.
        int translation = (int)(lp.topMargin + slideOffset/2);
        // A zero velocity or a non-positive result snaps the content back to the top.
        if (translation <= 0 || velocity == 0) {
            translation = 0;
        } else if (translation > containerHeight/2) {
            translation = containerHeight/2;
        }

        if (alphaEnabled) {
            // Fraction of the height moved; at the 100-of-200 cap this is 0.5, so the content is
            // drawn at half opacity.
            float alpha = (float)translation / containerHeight;
            // View.setAlpha exists only from API 11, so older devices move the content without
            // fading it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                this.contentView.setAlpha(1-alpha);
            }
        }
        // Setting the params again is what makes the view lay out with the new margin.
        lp.topMargin = translation;
        contentView.setLayoutParams(lp);
    }

    public void setData(T data) {
        if (data != getData()) {
            dataChanged = true;
        } else {
            dataChanged = false;
        }
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    protected BaseMvvmListCell(Context context) {
        super(context);
    }

}
