/*
 * Hosts a MallLP layout as the fragment's view and fills in its category codes from the fragment
 * arguments, or from saved state when there are none. Back, reload, share, move-to-top and scroll
 * callbacks are forwarded to that layout.
 */
package com.ebay.kr.g9.body.lp.mallLP;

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

public class MallLPFragment extends BaseLPFragment implements Backwardable, Reloadable, OnListTopListener, OnScrollEvent {

    public static String PARAMS = "PARAMS";
    @SuppressWarnings("unused")
    public static String HOME_URL = "HOME_URL";
    private MallLP mallLPLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mallLPLayout = new MallLP(getContext());
        ((BaseActivity) getContext()).setCurrentFragment(this);
        // Arguments take priority; saved state is used only when no arguments were given.
        Bundle bundle = getArguments();
        String homeUrl = "";
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            homeUrl = bundle.getString(HOME_URL);

            // A bundle must carry the PARAMS map; codes missing from it stay null, and MallLP
            // treats a null code as empty.
            Map<String, Object> params = (Map<String, Object>) bundle.getSerializable(PARAMS);
            lCode = (String) params.get("lcode");
            mCode = (String) params.get("mcode");
            sCode = (String) params.get("scode");

            mallLPLayout.setLcode(lCode);
            mallLPLayout.setMcode(mCode);
            mallLPLayout.setScode(sCode);

        }
        return mallLPLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {
        // Guarded because reload may arrive before onCreateView; the other forwarding methods
        // assume the layout exists.
        if (mallLPLayout != null) {
            mallLPLayout.onRefresh();
        }
    }

    @Override
    public void back() {
        mallLPLayout.closeSearchDetailLayer();
    }

    @Override
    public boolean canBack() {
        // Back is consumed only while the search detail layer is open, and back() then just closes
        // it.
        return mallLPLayout.isSearchDetailLayerOpen();
    }

    @Override
    public void onShare() {
        mallLPLayout.onShare();
    }

    @Override
    public void onMoveTop() {
        mallLPLayout.onMoveTop();
    }

    @Override
    public void onScrollUp(int position) {
        mallLPLayout.onScrollUp(position);
    }

    @Override
    public void onScrollDown(int position) {
        mallLPLayout.onScrollDown(position);
    }

    @Override
    public void onTop() {
        mallLPLayout.onTop();
    }

    @Override
    public void outTop() {
        mallLPLayout.outTop();
    }
}
