/*
 * Supplies the layout for a home-tab web page on top of a swipe-refresh web view base.
 * `createView` inflates the layout and binds the `@ViewId` fields. The getters then hand those
 * bound views to the base class. No back button and no event bus are provided, and the scrollable
 * height is the title header height.
 */
package com.ebay.kr.g9.body.homeTabWebView;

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
import com.ebay.kr.g9.web.G9WebView;

public class HomeTabWebView extends G9SwipeRefreshWebViewLayoutBase {
    @ViewId(R.id.listing_top)
    private ImageButton ivbtnTop;

    @ViewId(R.id.webView)
    private G9WebView webView;

    @ViewId(R.id.listing_share)
    private ImageButton ivBtnShare;

    private final String LOG_TAG = "HomeTabWebView";

    public HomeTabWebView(Context context) {
        super(context);
    }

    @Override
    protected void createView() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with `attachToRoot` false so the bindings can be injected into the new view
        // before it is added as a child.
        View view = inflater.inflate(R.layout.hometab_webview_layout, this, false);
        // Fills the `@ViewId` fields from the inflated view; until this runs, the getters below
        // return null.
        ViewBinder.injectViews(this, view);
        addView(view);
    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public View getTopButton() {

        return this.ivbtnTop;
    }

    @Override
    public View getBackButton() {
        // This layout has no back button, so null is returned.
        return null;
    }

    @Override
    public EventBus getDefaultEventBus() {
        // No event bus is supplied for this layout.
        return null;
    }

    @Override
    public View getShareButton() {
        return this.ivBtnShare;
    }

    @Override
    protected int getScrollableHeight() {
        // A dimension resource read as pixels, so the height follows the device density.
        return getContext().getResources().getDimensionPixelSize(R.dimen.title_header_height);
    }

}
