/*
 * Web fragment that takes a URL from its arguments or saved state and loads it only if Urls allows
 * it, sending it as a POST when the URL carries an "&postBody=" part. While its view exists it is
 * subscribed to the default EventBus. Those events retitle an LpHeader, show or hide the global
 * navigation bar, and toggle a bottom view. Header and navigation bar come from the activity's
 * injector. Back, reload, share and move-to-top all act on the wrapped web view layout.
 */
package com.ebay.kr.g9.activity.sub.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.ActionInterface;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.activity.sub.SubWebViewLayout;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.navigate.GlobalNavigationBar;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.layout.container.ViewStateCallbacks;
import com.ebay.kr.g9.model.CartEvent;
import com.ebay.kr.g9.model.DefaultEvent;
import com.ebay.kr.g9.model.GnbVisibilityEvent;
import com.ebay.kr.g9.model.HeaderTitleEvent;
import com.ebay.kr.g9.support.inject.Injector;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SubWebFragment extends WebFragmentBase implements ActionInterface, Backwardable, Reloadable {

    private static final String LOG_TAG = "SubWebFragment";

    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";
    private Context mContext;
    @ViewId(value = R.id.progressbar)
    private ProgressBar progressBar;
    @ViewId(value = R.id.sub_webview_layout)
    private SubWebViewLayout subWebViewLayout;
    private boolean showHomeUrl = false;
    private HeaderLayout headerLayout;
    private GlobalNavigationBar gnbLayout;
    private ViewStateCallbacks bottom;
    private View ivShare;
    private View ivTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getContext();
        // Becoming the current fragment lets SubWebViewActivity route payment and image-upload
        // callbacks to this page's web view.
        activity.setCurrentFragment(this);

        View view = inflater.inflate(R.layout.web_fragment_base, container, false);

        ViewBinder.bindTo(this, view);

        Injector injector = ((BaseActivity) getActivity()).getInjector();
        // Looked up by type from the activity's injector, where SubWebViewActivity.configure
        // registers them, including the header flipper child chosen there.
        headerLayout = injector.getInstance(HeaderLayout.class);
        gnbLayout = injector.getInstance(GlobalNavigationBar.class);

        ivShare = subWebViewLayout.getShareButton();
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        ivTop = subWebViewLayout.getTopButton();
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoveTop();
            }
        });
        subWebViewLayout.setProgressBar(progressBar);

        // Paired with unregister in onDestroyView. greenrobot EventBus throws when an already
        // registered subscriber registers again, so the pair must stay balanced across view
        // re-creation.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Arguments take priority over saved state; with neither, nothing loads.
        Bundle extras = getArguments();
        if (extras == null) {
            extras = savedInstanceState;
        }
        if (extras != null) {
            String url = extras.getString(HOME_URL);
            Map<String, String> params = (Map<String, String>) extras.getSerializable(PARAMS);

            // url+post 형식일 경우
            String[] url2 = url.split("&postBody=");
            if (Urls.getInstance().isAllowedUrl(getContext(), url)) {
                if (url2.length < 2) {
                    subWebViewLayout.loadUrl(url);
                } else {
                    subWebViewLayout.loadPostUrl(url2[0], url2[1]);
                }
            }
        }
    }


    @Override
    public WebView getWebView() {
        return subWebViewLayout.getWebView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus delivers each event type to the onEvent overload with that parameter type. The cart
     * event is ignored while bottom is null. Otherwise its action is read as a JSON object into a
     * map: a showCart key hides the bottom view, and hideCart or onGoCart shows it, the first
     * match winning.
     */
    public void onEvent(CartEvent event) {
        if (bottom == null) {
            return;
        }
        String data = event.action;
        Gson gson = new Gson();
        Map<String, String> hashmap = gson.fromJson(data, new HashMap<String, String>().getClass());

        if (hashmap.containsKey("showCart")) {
            bottom.hide();
        } else if (hashmap.containsKey("hideCart")) {
            bottom.show();
        } else if (hashmap.containsKey("onGoCart")) {
            bottom.show();
        }
    }

    public void onEvent(HeaderTitleEvent event) {
        // The title is applied only when the injected header is an LpHeader; other headers ignore
        // it.
        if (headerLayout != null && headerLayout instanceof LpHeader) {
            ((LpHeader) headerLayout).setPageTitle(event.title);
        }
    }

    public void onEvent(GnbVisibilityEvent event) {
        // A hidden event hides the navigation bar and any other shows it, with false passed in
        // both calls.
        if (event.hidden) {
            gnbLayout.hide(false);
        } else {
            gnbLayout.show(false);
        }
    }

    public void onEvent(DefaultEvent event) {

    }

    @Override
    public void reload() {
        // getWebView may return null, so reload, back and canBack all check it; canBack then
        // reports false.
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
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

    @Override
    public void onShare() {
        subWebViewLayout.onShare();
    }

    @Override
    public void onMoveTop() {
        // Unlike onShare, this guards against an unbound layout before moving to the top.
        if (subWebViewLayout != null) {
            subWebViewLayout.onMoveTop();
        }
    }
}
