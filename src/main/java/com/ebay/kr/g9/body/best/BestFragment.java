/*
 * Fragment that hosts a Best layout and passes reload, refresh, move-to-top and share requests on
 * to it. refreshView applies the best type and the large category from the "PARAMS" map in its
 * bundle. A null bundle triggers a plain refresh instead.
 */
package com.ebay.kr.g9.body.best;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

import java.util.Map;

public class BestFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment {
    private Best bestLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bestLayout = new Best(getContext());
        // Starts the subtab container in its on-top state before any scrolling.
        bestLayout.onTop();

        return bestLayout;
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
        // Does nothing if onCreateView has not created the layout yet.
        if ( bestLayout != null ) bestLayout.onRefresh();
    }

    @Override
    public void refreshView(Bundle params) {
        if ( params != null ) {
            params.getString("HOME_URL");
            // The bundle must hold a "PARAMS" map. The type is applied first, so the rebuild
            // started by setLCategory's subtab event uses the new type.
            Map<String,String> paramMap = (Map<String, String>) params.getSerializable("PARAMS");

            String type = paramMap.get("type");
            String catel = paramMap.get("catel");

            if ( !TextUtils.isEmpty(type) ) {
                bestLayout.setBestType(type);
            }

            // A null or empty "catel" selects the "전체" tab and reloads with no category filter.
            bestLayout.setLCategory(catel);
        } else {
            reload();
        }
    }

    @Override
    public void onMoveTop() {
        bestLayout.onMoveTop();
    }

    @Override
    public void onShare() {
        bestLayout.onShare();
    }
}
