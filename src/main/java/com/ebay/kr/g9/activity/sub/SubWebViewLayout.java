/*
 * Gives the swipe-refresh web view base the views from exhibition_webview_layout: the web view, a
 * share button and a scroll-to-top button. It reports no back button and no event bus, returning
 * null for both.
 */
package com.ebay.kr.g9.activity.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.G9SwipeRefreshWebViewLayoutBase;
import com.ebay.kr.g9.web.G9WebView;

public class SubWebViewLayout extends G9SwipeRefreshWebViewLayoutBase {

    @ViewId(value = R.id.listing_share)
    private ImageButton ivBtnShare;

    @ViewId(value = R.id.listing_top)
    private ImageButton ivbtnTop;

    @ViewId(value = R.id.webView)
    private G9WebView webView;


    public SubWebViewLayout(Context context) {
        super(context);
    }

    public SubWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.exhibition_webview_layout, this, false);
        ViewBinder.bindTo(this, view);
        addView(view);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public View getTopButton() {
        return ivbtnTop;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public EventBus getDefaultEventBus() {
        return null;
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }


    /**
     * The scrollable height equals the title header height in pixels, read from dimension
     * resources.
     */
    @Override
    protected int getScrollableHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.title_header_height);
    }
}
