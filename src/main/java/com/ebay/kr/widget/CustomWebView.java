/*
 * Passes each scroll change of the WebView to one registered listener, reporting only the new
 * horizontal and vertical offsets.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that forwards its scroll position to an OnScrollChangedListener.
 */
public class CustomWebView extends WebView {
    private OnScrollChangedListener onScrollChangedListener = null;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the WebView's own scroll handling is done before the
        // listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int horizontal, int vertical);
    }
}
