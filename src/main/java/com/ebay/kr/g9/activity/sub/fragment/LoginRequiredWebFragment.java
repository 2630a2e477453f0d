/*
 * Shows one web page with pull-to-refresh and the progress bar turned off. It takes its URL from
 * the fragment arguments or saved state and builds a sub header title from that URL and its
 * params. Back navigation walks the WebView's own history. The static mIsCalledWebviewclose flag,
 * set from outside, makes the next onResume call the page's OnAppRestart function once.
 */
package com.ebay.kr.g9.activity.sub.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.sub.SubWebViewLayout;
import com.ebay.kr.g9.common.SubHeaderBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;

import java.util.Map;

public class LoginRequiredWebFragment extends WebFragmentBase implements Backwardable {

    private static final String LOG_TAG = "SubWebFragment";

    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";

    /**
     * Static, so one flag is shared by every instance; onResume clears it before running the
     * script, so each setting triggers one call.
     */
    public static boolean mIsCalledWebviewclose = false;

    @ViewId(value = R.id.progressbar)
    private ProgressBar progressBar;

    @ViewId(value = R.id.sub_header_layout)
    private SubHeaderLayout subHeaderLayout;

    @ViewId(value = R.id.sub_webview_layout)
    private SubWebViewLayout subWebViewLayout;

    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EbayLog.d(LOG_TAG, "onCreateView");

        BaseActivity activity = (BaseActivity) getContext();
        // Registers itself as the activity's current fragment when its view is created, so
        // getCurrentFragment points here.
        activity.setCurrentFragment(this);

        View view = inflater.inflate(R.layout.web_fragment_base, container, false);
        ViewBinder.bindTo(this, view);

        ((BaseActivity) getActivity()).getInjector();
        // 이 화면은 PullRefresh를 비활성화한다.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }

        // No progress bar is handed to the layout and the bound one is hidden, so no loading
        // progress is shown.
        subWebViewLayout.setProgressBar(null);
        progressBar.setVisibility(View.GONE);

        subWebViewLayout.getWebView();

        // mContext is set here, before onActivityCreated uses it for the header builder.
        mContext = getActivity();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Arguments take priority over saved state; with neither, nothing is loaded and the header
        // is left unchanged.
        Bundle extras = getArguments();
        if (extras == null) {
            extras = savedInstanceState;
        }
        if (extras != null) {
            String url = extras.getString(HOME_URL);
            Map<String, String> params = (Map<String, String>) extras.getSerializable(PARAMS);
            // Params feed only the header title; the URL is loaded without them.
            subWebViewLayout.loadUrl(url);
            // 서브헤더 타이틀 처리
            SubHeaderBuilder subHeaderBuilder = new SubHeaderBuilder(mContext, subHeaderLayout);
            subHeaderBuilder.setSubHeader(url, params);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (subWebViewLayout != null) {
            if (mIsCalledWebviewclose) {
                mIsCalledWebviewclose = false;
                subWebViewLayout.loadUrl("javascript:OnAppRestart()");
            }
        }
    }

    @Override
    public WebView getWebView() {
        return subWebViewLayout.getWebView();
    }

    @Override
    public void back() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public boolean canBack() {
        WebView webView = getWebView();
        return webView != null && webView.canGoBack();
    }
}
