/*
 * A ScrollView that forwards each change in scroll position to one registered listener, passing
 * the new and previous horizontal and vertical offsets.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * File    : G9ScrollView.java
 * Project : Mobile_Android
 * Comment : 스크롤 상태 전달을 위한 scrollview
 */
public class G9ScrollView extends ScrollView {
    private ScrollChangeListener scrollListener;

    public G9ScrollView(Context context) {
        super(context);
    }

    public G9ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public G9ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnScrollListener(ScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is called only after the base class has handled the change.
        if (scrollListener != null) {
            scrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangeListener {
        public void onScrollChange(int l, int t, int oldl, int oldt);
    }
}
