/*
 * Hosts a `HomeTabWebView` inside a fragment. `onCreateView` builds the layout;
 * `onActivityCreated` then loads the page whose address is stored under "HOME_URL". `reload`,
 * `onMoveTop` and `onShare` forward to the layout, so they rely on `onCreateView` having run
 * first.
 */
package com.ebay.kr.g9.body.homeTabWebView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

public class HomeTabWebViewFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment {
    private HomeTabWebView homeTabWebViewLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeTabWebViewLayout = new HomeTabWebView(getContext());
        return homeTabWebViewLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fragment arguments replace the saved state when present. If both are null, no page is
        // loaded.
        if (getArguments() != null) savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString("HOME_URL");

            homeTabWebViewLayout.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onShowViewPager() {

    }

    @Override
    public void onHideViewPager() {

    }

    @Override
    public void reload() {
        // The null guard lets `reload` be called before `onCreateView` without effect.
        if (homeTabWebViewLayout != null) {
            homeTabWebViewLayout.onRefresh();
        }
    }

    @Override
    public void refreshView(Bundle param) {
        if (param != null) {
            param.getString("HOME_URL");
        } else {
            // Only a null parameter triggers a reload; a non-null bundle does not reload the page.
            reload();
        }
    }

    @Override
    public void onMoveTop() {
        // No null check, so this needs the layout to exist from `onCreateView`.
        homeTabWebViewLayout.onMoveTop();
    }

    @Override
    public void onShare() {
        homeTabWebViewLayout.onShare();
    }
}
