/*
 * Supplies the web view screen for the air section's Cpp page to a swipe-refresh web view base
 * class. createView inflates the layout and binds the annotated fields, and the getters hand those
 * views back. It offers a web view, a top button and a share button, and answers null for the back
 * button and the event bus.
 */
package com.ebay.kr.g9.display.air.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.display.common.G9SwipeRefreshWebViewLayoutBase;
import com.ebay.kr.widget.CustomWebView;

/**
 * 항공 > Home > Cpp
 */
public class AirCppWebViewLayout extends G9SwipeRefreshWebViewLayoutBase {
    /**
     * Filled by ViewBinder in createView, so the getters return null if they are called before
     * that.
     */
    @ViewId(id = R.id.webView)
    private CustomWebView webView;
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;

    public AirCppWebViewLayout(Context context) {
        super(context);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public View getTopButton() {
        return ivbtnTop;
    }

    /**
     * Returns null rather than a view, because this layout binds no back button.
     */
    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    protected void createView() {
        // Inflated with attachToRoot false so that binding can happen before the view is added
        // explicitly below.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.air_cpp_webview_layout, this, false);
        ViewBinder.bindTo(this, view);
        addView(view);
    }

    @Override
    public View getShareButton() {
        return ivBtnShare;
    }

    @Override
    public EventBus getDefaultEventBus() {
        return null;
    }
}
