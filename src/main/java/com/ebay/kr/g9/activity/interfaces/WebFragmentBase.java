/*
 * Base class for fragments that own a WebView. Subclasses supply the view through getWebView. This
 * class records the last URL loaded as homeUrl, restores it from arguments or saved state, and
 * adds it as "path" in setMontelenaParams. onStop sets a flag that onResume consumes, so the
 * page-view script runs only on a resume that follows a stop, not on the first resume.
 */
package com.ebay.kr.g9.activity.interfaces;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.body.G9BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @description WebView를 가지고 있는 Fragment를 관리하기 위한 공통 클래스
 */
public abstract class WebFragmentBase extends G9BaseFragment {
    private final static String LOG_TAG = "WebFragmentBase";

    /**
     * Bundle key under which onActivityCreated reads the start URL.
     */
    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";
    public String homeUrl = "";

    private boolean isBackFromOtherPage = false;

    /**
     * 웹뷰 가져오기
     */
    public abstract WebView getWebView();

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * homeUrl changes only when a WebView exists, so a call made before the view is created
     * neither loads nor records the URL.
     */
    public void loadUrl(String homeUrl, Map<String, String> additionalHttpHeaders) {
        WebView wv = getWebView();
        if (wv != null) {
            this.homeUrl = homeUrl;
            wv.loadUrl(homeUrl, additionalHttpHeaders);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments win over saved state. If neither exists, homeUrl keeps its value; a bundle
        // without the key sets it to null.
        Bundle params = savedInstanceState;

        if (getArguments() != null) {
            params = getArguments();
        }

        if (params != null) {
            homeUrl = params.getString(HOME_URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackFromOtherPage) {
            WebView wv = getWebView();
            if (wv != null) {
                // The flag is cleared only when a WebView exists, so with no view the script is
                // tried again on the next resume.
                this.isBackFromOtherPage = false;
                wv.loadUrl("javascript:window['Montelena'].montelenaPageViewForApp()");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isBackFromOtherPage = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            WebView wv = getWebView();
            if (wv != null) {

                // The WebView is detached from its parent before pause and destroy.
                final ViewGroup parent = (ViewGroup) wv.getParent();
                if (parent != null) {// parent가 null인 경우는 removeView를 호출하면서 예외
                    parent.removeView(wv);// 부모뷰가 존재하면 부모뷰에서 제거해야 함
                }

                wv.onPause();
                wv.removeAllViews();
                wv.destroyDrawingCache();
                wv.destroy();

                EbayLog.d(LOG_TAG, "webView destroyed");
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        // Always runs, even when there is no WebView to destroy.
        EventBus.getDefault().unregister(this);

        isBackFromOtherPage = false;
    }

    @Override
    public void setMontelenaParams(HashMap<String, Object> params) {
        if( ! TextUtils.isEmpty(this.homeUrl) ) {
            params.put("path", this.homeUrl);
        }
    }
}
