package com.ebay.kr.g9.body.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

/**
 * Hosts the Mall layout in a fragment and forwards the activity's reload, move-to-top and share
 * requests to it.
 */
public class MallFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment {

    private Mall mallLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mallLayout = new Mall(getContext());
        // Puts the new layout's floating sub tab container into its at-top state before the list
        // has been scrolled.
        mallLayout.onTop();

        return mallLayout;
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
        // Does nothing when called before onCreateView has created the layout.
        if (mallLayout != null) {
            mallLayout.onRefresh();
        }
    }

    @Override
    public void refreshView(Bundle data) {
        // The bundle is not read; a refresh is a plain reload.
        reload();
    }

    @Override
    public void onMoveTop() {
        mallLayout.onMoveTop();
    }

    @Override
    public void onShare() {
        mallLayout.onShare();
    }
}
