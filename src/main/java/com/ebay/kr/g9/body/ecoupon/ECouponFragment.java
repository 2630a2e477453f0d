/*
 * Fragment that creates an ECoupon layout as its view and passes reload, refresh, move-to-top and
 * share requests to it. The view-pager show and hide callbacks do nothing.
 */
package com.ebay.kr.g9.body.ecoupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

public class ECouponFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment{

    private ECoupon eCouponLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eCouponLayout = new ECoupon(getContext());
        // Each new layout is put in the top state at once.
        eCouponLayout.onTop();
        return eCouponLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void reload() {
        // reload does nothing before onCreateView; onMoveTop and onShare have no such check and
        // need the layout to exist.
        if (eCouponLayout != null) {
            eCouponLayout.onRefresh();
        }
    }

    @Override
    public void refreshView(Bundle parameters) {
        reload();
    }

	@Override
	public void onMoveTop() {
		eCouponLayout.onMoveTop();
	}

	@Override
	public void onShare() {
		eCouponLayout.onShare();
	}

    @Override
    public void onShowViewPager() {

    }

    @Override
    public void onHideViewPager() {

    }


}
