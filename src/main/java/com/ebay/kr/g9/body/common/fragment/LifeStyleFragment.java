/*
 * Hosts a LifeStyleView that a subclass supplies and hands it the home URL taken from the
 * fragment's arguments, or from saved state when there are none. Back, reload, share and
 * move-to-top all pass straight to that view.
 */
package com.ebay.kr.g9.body.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.body.common.views.LifeStyleView;

/**
 * Back, canBack, onShare and onMoveTop use mLifeStyleView without a null check, so they depend on
 * onCreateView having run first. Reload alone skips the call when the view is not yet created.
 */
public abstract class LifeStyleFragment extends G9BaseFragment implements Backwardable, Reloadable {
    /**
     * The bundle key whose string value is handed to setLayerInfo as the layer's home URL.
     */
    public final static String HOME_URL = "HOME_URL";
    public final static String PARAMS = "PARAMS";
    protected LifeStyleView mLifeStyleView;

    public LifeStyleFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getContext()).setCurrentFragment(this);
        mLifeStyleView = this.getLayerView();
        // Arguments win. The saved bundle is read only when no arguments were set, and getString
        // is then called on whichever bundle was picked.
        Bundle bundle = (getArguments() != null) ? getArguments() : savedInstanceState;
        String homeUrl = bundle.getString(HOME_URL);

        mLifeStyleView.setLayerInfo(homeUrl);
        return mLifeStyleView;
    }

    protected abstract LifeStyleView getLayerView();

    @Override
    public void back() {
        mLifeStyleView.back();
    }

    @Override
    public boolean canBack() {
        return mLifeStyleView.canBack();
    }

    @Override
    public void reload() {
        if (mLifeStyleView != null) {
            mLifeStyleView.onRefresh();
        }
    }

    @Override
    public void onShare() {
        mLifeStyleView.onShare();
    }

    @Override
    public void onMoveTop() {
        mLifeStyleView.onMoveTop();
    }
}
