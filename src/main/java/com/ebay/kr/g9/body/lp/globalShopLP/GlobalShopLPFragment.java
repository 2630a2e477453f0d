/*
 * Shows the global shop listing as a fragment whose whole view is a GlobalShopLP layout.
 * onCreateView builds that layout, registers this fragment as the activity's current fragment, and
 * hands it the tab goods group sequence, mcode and scode from the PARAMS map. The reload, back,
 * share, scroll and top callbacks then forward to the layout.
 */
package com.ebay.kr.g9.body.lp.globalShopLP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.ActionInterface;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.body.lp.BaseLPFragment;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;

import java.util.Map;

public class GlobalShopLPFragment extends BaseLPFragment implements ActionInterface, Backwardable, Reloadable, OnListTopListener, OnScrollEvent {
    /**
     * Bundle keys for the home URL and for the serializable parameter map that callers put in the
     * fragment's arguments.
     */
    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";
    /**
     * A new layout is created on each onCreateView and returned as the fragment's view; it is null
     * until then.
     */
    private GlobalShopLP globalShopLPLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalShopLPLayout = new GlobalShopLP(getContext());
        ((BaseActivity) getContext()).setCurrentFragment(this);

        // Fragment arguments take precedence over saved state, so a recreated fragment reads the
        // same PARAMS it was launched with.
        if(getArguments() != null)
            savedInstanceState = getArguments();

        if(savedInstanceState != null){
            savedInstanceState.getString(HOME_URL);
            // The bundle must carry a Map under PARAMS; without one the params.get calls below
            // throw a NullPointerException.
            Map params = (Map) savedInstanceState.getSerializable(PARAMS);

            String tabGoodsGroupSeq = (String) params.get("tabGoodsGroupSeq");
            // mCode and sCode are inherited fields, so the codes stay on the fragment as well as
            // being passed to the layout.
            mCode = (String) params.get("mcode");
            sCode = (String) params.get("scode");

            globalShopLPLayout.setTabGoodsGroupSeq(tabGoodsGroupSeq);
            globalShopLPLayout.setMcode(mCode);
            globalShopLPLayout.setScode(sCode);
        }

        return globalShopLPLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {
        // reload can arrive before onCreateView has run, and this check makes it do nothing then.
        if(globalShopLPLayout != null) {
            globalShopLPLayout.onRefresh();
        }
    }

    /**
     * back and canBack form a pair: the search detail layer is the only back state this fragment
     * reports, and back closes it.
     */
    @Override
    public void back() {
        globalShopLPLayout.closeSearchDetailLayer();
    }

    @Override
    public boolean canBack() {
        return globalShopLPLayout.isSearchDetailLayerOpen();
    }

    @Override
    public void onShare() {
        globalShopLPLayout.onShare();
    }

    @Override
    public void onMoveTop() {
        globalShopLPLayout.onMoveTop();
    }

    @Override
    public void onScrollUp(int m) {
        globalShopLPLayout.onScrollUp(m);
    }

    @Override
    public void onScrollDown(int m) {
        globalShopLPLayout.onScrollDown(m);
    }

    @Override
    public void onTop() {
        globalShopLPLayout.onTop();
    }

    @Override
    public void outTop() {
        globalShopLPLayout.outTop();
    }
}
