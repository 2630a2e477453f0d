package com.ebay.kr.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.context.AppContext;
import com.ebay.kr.base.ui.lifecycle.LifeCycleListener;
import com.ebay.kr.common.EbayLog;

/**
 * WebView that forwards scroll and over-scroll events and follows host lifecycle callbacks.
 */
public class WebViewEx extends WebView implements LifeCycleListener {
    private OnScrollChangedListener onScrollChangedListener = null;
    private OnOverScrollListener onOverScrollListener = null;
    private boolean useStrictOverScroll = false;
    private boolean isDetectStrictOverScroll = false;
    /**
     * Vertical threshold in pixels. It is replaced by 10 dp converted to pixels whenever an
     * over-scroll listener is set.
     */
    private int minStrictOverScrollOffsetY = 10;

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
        setOnOverScrollListener(onOverScrollListener, false);
    }

    public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener, boolean useStrictOverScroll) {
        this.onOverScrollListener = onOverScrollListener;
        this.useStrictOverScroll = useStrictOverScroll;
        // Recomputed on each call, e.g. 10 dp is 30 px at density 3. Passing null clears the
        // listener.
        minStrictOverScrollOffsetY = AppContext.get().getAppEnvInfo().dp2px(10.0f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t);
        }
    }

    /**
     * Total scrollable content height in pixels.
     */
    public int getMaximumScrollHeight() {
        return computeVerticalScrollRange();
    }

    @Override
    public void onStart() {
        EbayLog.d(WebViewEx.class.getName(), "LifeCycleListener : onStart();");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        EbayLog.d(WebViewEx.class.getName(), "LifeCycleListener : onResume();");
        // WebView.onResume and onPause are public only from Honeycomb, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        EbayLog.d(WebViewEx.class.getName(), "LifeCycleListener : onPause();");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) super.onPause();
    }

    @Override
    public void onStop() {
        EbayLog.d(WebViewEx.class.getName(), "LifeCycleListener : onStop();");
    }

    @Override
    public void onDestroy() {
        EbayLog.d(WebViewEx.class.getName(), "LifeCycleListener : onDestroy();");
        // Releases only the scroll listener. The over-scroll listener stays set.
        onScrollChangedListener = null;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(onOverScrollListener != null){
            // In strict mode, a clamped vertical over-scroll counts only if the touch began at or
            // above the threshold and scrollY has not exceeded it since. Near the bottom edge it
            // is not reported.
            boolean overScrolledY = useStrictOverScroll ? (clampedY && isDetectStrictOverScroll == true) : clampedY;
            onOverScrollListener.onScrollOvered(scrollX, scrollY, clampedX, overScrolledY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (useStrictOverScroll) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture re-arms detection from the current scroll position.
                isDetectStrictOverScroll = getScrollY() <= minStrictOverScrollOffsetY ? true : false;
            } else {
                // Once false, it stays false until the next ACTION_DOWN.
                isDetectStrictOverScroll = isDetectStrictOverScroll == true && getScrollY() <= minStrictOverScrollOffsetY ? true : false;
            }
        }
        return result;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int horizontal, int vertical);
    }

    public interface OnOverScrollListener {
        void onScrollOvered(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initWebSetting() {
        // Not applied by the constructors; call this before loading content.
        WebSettings webSetting = getSettings();

        // Sets whether the WebView should enable JavaScript.
        webSetting.setJavaScriptEnabled(true);

        // Tells JavaScript to open windows automatically.
        // This applies to the JavaScript function window.open().
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // Sets whether to disable the plugin.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            webSetting.setPluginState(WebSettings.PluginState.OFF);
        }

        // Sets the WebView's user-agent string.
        String ua = webSetting.getUserAgentString();
        // The app token is appended after the platform string with one space, so the platform user
        // agent is kept.
        webSetting.setUserAgentString(ua + " " + AppContext.get().getAppEnvInfo().getAppUserAgent());

        // Sets whether the WebView should support multiple windows.
        // This is only used in conjunction with
        // WebChromeClient.onCreateWindow(WebView, boolean, boolean, Message).
        webSetting.setSupportMultipleWindows(true);

        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Pinch zoom stays on; only the on-screen buttons are hidden. This setter exists from
            // Honeycomb on.
            webSetting.setDisplayZoomControls(false);
        }

        // Overrides the way the cache is used.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Sets whether the WebView loads pages in overview mode, that is, zooms
        // out the content to fit on screen by width.
        webSetting.setLoadWithOverviewMode(true);

        // Sets whether the layout width follows the viewport of the
        // HTML meta tag.
        webSetting.setUseWideViewPort(true);

        // Sets the WebView to automatically load images.
        webSetting.setLoadsImagesAutomatically(true);

        // Specify whether the vertical scroll bar should be drawn or not.
        setVerticalScrollBarEnabled(true);

        // Sets whether the vertical scrollbar overlays the WebView.
        setVerticalScrollbarOverlay(true);

        // Sets whether the DOM storage API is enabled.
        webSetting.setDomStorageEnabled(true);

        // Sets path to the Database API database files.
        webSetting.setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
    }
}
