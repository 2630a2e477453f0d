/*
 * Shows an LP listing as a fragment whose whole view is an LP layout. onCreateView registers this
 * fragment as the activity's current fragment, builds the layout, and copies lcode, mcode and
 * scode from the PARAMS map into both the inherited fields and the layout. The reload, back,
 * share, scroll and top callbacks then forward to that layout.
 */
package com.ebay.kr.g9.body.lp.lp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.body.lp.BaseLPFragment;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;

import java.util.Map;

public class LPFragment extends BaseLPFragment implements Backwardable, Reloadable, OnListTopListener, OnScrollEvent {
    public static String HOME_URL = "HOME_URL";
    public static String PARAMS = "PARAMS";
    /**
     * Created in onCreateView and null before it; every forwarding callback below uses it.
     */
    private LP lpLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getContext()).setCurrentFragment(this);
        lpLayout = new LP(getContext());

        // Launch arguments replace any saved state, so the codes always come from the arguments
        // when they are present.
        if(getArguments() != null)
            savedInstanceState = getArguments();

        if(savedInstanceState != null){
            savedInstanceState.getString(HOME_URL);
            // A Map under PARAMS is required here; if it is absent, the params.get calls below
            // throw a NullPointerException.
            Map params = (Map) savedInstanceState.getSerializable(PARAMS);

            // Unlike the global shop fragment, this one reads lcode instead of a tab goods group
            // sequence.
            lCode = (String) params.get("lcode");
            mCode = (String) params.get("mcode");
            sCode = (String) params.get("scode");

            lpLayout.setLcode(lCode);
            lpLayout.setMcode(mCode);
            lpLayout.setScode(sCode);
        }

        return lpLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {
        // Guards against reload arriving before the view exists.
        if(lpLayout != null) {
            lpLayout.onRefresh();
        }
    }

    /**
     * Called only as the partner of canBack, which reports true while the search detail layer is
     * open.
     */
    @Override
    public void back() {
        lpLayout.closeSearchDetailLayer();
    }

    @Override
    public boolean canBack() {
        return lpLayout.isSearchDetailLayerOpen();
    }

    @Override
    public void onShare() {
        lpLayout.onShare();
    }

    @Override
    public void onMoveTop() {
        lpLayout.onMoveTop();
    }

    @Override
    public void onScrollUp(int m) {
        lpLayout.onScrollUp(m);
    }

    @Override
    public void onScrollDown(int m) {
        lpLayout.onScrollDown(m);
    }

    @Override
    public void onTop() {
        lpLayout.onTop();
    }

    @Override
    public void outTop() {
        lpLayout.outTop();
    }
}
