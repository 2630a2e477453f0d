/*
 * Hosts a `HotDeal` layout inside a fragment. `onCreateView` creates the layout and calls `onTop`
 * on it before returning it. `refreshView` reads a "catel" value from the "PARAMS" map, passes it
 * to the layout and then reloads. The move-to-top and share calls forward to the layout.
 */
package com.ebay.kr.g9.body.hotdeal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

import java.util.Map;

public class HotDealFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment {
    private HotDeal hotDealLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hotDealLayout = new com.ebay.kr.g9.body.hotdeal.HotDeal(getContext());
        // `onTop` runs on the fresh layout before it is returned to the framework.
        hotDealLayout.onTop();
        return hotDealLayout;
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
        // The guard lets `reload` run safely before the layout has been created.
        if (hotDealLayout != null) {
            hotDealLayout.onRefresh();
        }
    }

    @Override
    public void refreshView(Bundle param) {
        if (param != null) {
            param.getString("HOME_URL");

            // "PARAMS" is expected to hold a serializable map of strings. The cast is unchecked,
            // and "catel" is null when that key is absent.
            @SuppressWarnings("unchecked")
            final String lcatel = ((Map<String, String>) param.getSerializable("PARAMS")).get("catel");

            if (hotDealLayout != null) {
                hotDealLayout.setLCategory(lcatel);
            }
        }
        // The reload runs with or without a bundle, so a category set just above takes effect in
        // the same call.
        reload();
    }

    @Override
    public void onMoveTop() {
        // No null check, so this needs `onCreateView` to have run.
        hotDealLayout.onMoveTop();
    }

    @Override
    public void onShare() {
        hotDealLayout.onShare();
    }
}
