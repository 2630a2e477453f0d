/*
 * Shows a single web page. onCreateView inflates a layout holding a WebView, a progress bar and a
 * sub header, applies WebViewConfigurator settings and installs a chrome client. It then installs
 * a lazily built web view client carrying Share and G9 URI handlers and loads the address passed
 * under the HOME_URL argument key. The fragment registers itself as the host activity's current
 * fragment and answers the move-to-top and reload actions on the same WebView.
 */
package com.ebay.kr.g9.activity.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ebay.kr.base.ui.web.handler.UriHandler;
import com.ebay.kr.base.ui.web.AppWebViewClient;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.ActionInterface;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.handler.uri.G9UriHandler;
import com.ebay.kr.g9.handler.uri.ShareUriHandler;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.web.G9WebView;
import com.ebay.kr.g9.web.BaseWebChromeClient;
import com.ebay.kr.g9.web.BaseWebViewClient;
import com.ebay.kr.g9.web.WebViewConfigurator;

import java.util.ArrayList;

public class BasicWebFragment extends WebFragmentBase implements ActionInterface, Reloadable {
    private final static String LOG_TAG = "BasicWebFragment";
    public final static String FRAG_TAG = "BasicWebFragment";

    protected G9WebView webView;
    /**
     * Set to the host activity in onCreateView and handed to the chrome client. getWebViewClient
     * uses getContext() instead.
     */
    private Context context;

    //초기 url
    public String HOME_URL = "HOME_URL";

    private AppWebViewClient mCommonWebViewClient = null;
    private ProgressBar progressBar = null;  // progress bar

    /**
     * The host must be a BaseActivity, because getContext() is cast to it before anything else
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity) getContext()).setCurrentFragment(this);
        EbayLog.d(LOG_TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.basic_web_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        context = getActivity();
        webView = (G9WebView) rootView.findViewById(R.id.webview);
        SubHeaderLayout subHeaderView = (SubHeaderLayout) rootView.findViewById(R.id.sub_header_layout);

        WebViewConfigurator g9WebViewSettings = new WebViewConfigurator<>(webView, getContext());
        g9WebViewSettings.applySettings();

        BaseWebChromeClient commonWebChromeClient = new BaseWebChromeClient(context, null);
        webView.setWebChromeClient(commonWebChromeClient);

        // Both handlers are given to the web view client in this list order.
        ArrayList<UriHandler> shouldOverrideHandlers = new ArrayList<UriHandler>();
        shouldOverrideHandlers.add(new ShareUriHandler());
        shouldOverrideHandlers.add(new G9UriHandler());
        mCommonWebViewClient = null;
        // getWebViewClient builds the client once per view, with the current progressBar. progressBar must
        // therefore be found before this first call, or the client keeps a null bar.
        getWebViewClient().setShouldOverrideUrlHandlers(shouldOverrideHandlers);
        // The second call returns the cached client, so the instance that just received the
        // handlers is the one installed.
        webView.setWebViewClient(getWebViewClient());

        Bundle bundle = getArguments();

        // Without arguments no page is loaded. Bundle.getString returns null for a missing
        // HOME_URL key, and that null is then passed to loadUrl.
        if (bundle != null) {
            String url = bundle.getString(HOME_URL);
            loadUrl(url, null);
        }

        // The layout's sub header is hidden unconditionally for this fragment.
        subHeaderView.setVisibility(View.GONE);
        // Returning true consumes every long-press, so the WebView's default long-press behaviour
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return rootView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onShare() {
    }

    @Override
    public void onMoveTop() {
        // Scrolls the WebView content back to its top-left corner.
        webView.scrollTo(0, 0);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /**
     * Created lazily, then reused until onCreateView resets it for a new view and its progressBar.
     */
    public AppWebViewClient getWebViewClient() {

        if (mCommonWebViewClient == null)
            mCommonWebViewClient = new BaseWebViewClient(getContext(), progressBar);

        return mCommonWebViewClient;
    }
}
