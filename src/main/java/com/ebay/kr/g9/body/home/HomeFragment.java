/*
 * Fragment that hosts a single Home layout and passes the host's callbacks through to it.
 * onCreateView makes the activity's top and share buttons visible, builds the layout and puts it
 * in its at-top state. reload and refreshView trigger the layout's refresh, and the move-top,
 * share, top and scroll callbacks forward directly.
 */
package com.ebay.kr.g9.body.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;

/**
 * HOME
 */
public class HomeFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment, OnListTopListener, OnScrollEvent {
	/**
	 * Null until onCreateView runs; reload checks for that, while the other forwarding methods
	 * assume the view exists.
	 */
	public Home homeLayout;

	/**
	 * <p>HOME 정보를 관리할 뷰를 초기화하고, 뷰를 리턴한다.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((DefaultActivity)getContext()).setBtnTop(View.VISIBLE);
		((DefaultActivity)getContext()).setBtnShare(View.VISIBLE);

		homeLayout = new Home(getContext());
		// Starts the sub-tab bar in its at-top state through Home.onTop.
		homeLayout.onTop();
		return homeLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onShowViewPager() {}
	@Override
	public void onHideViewPager() {}

	@Override
	public void reload() {
	    if (homeLayout != null) {
            homeLayout.onRefresh();
        }
	}

	@Override
	public void refreshView(Bundle bundle) {
        // The bundle is ignored, so a view refresh is the same as a reload.
        reload();
	}

	@Override
	public void onMoveTop() {
		homeLayout.onMoveTop();
	}

	@Override
	public void onShare() {
		homeLayout.onShare();
	}

	@Override
	public void onTop() {
		homeLayout.onTop();
	}

	@Override
	public void outTop() {
		homeLayout.outTop();
	}

	@Override
	public void onScrollUp(int scrollPosition) {
		homeLayout.onScrollUp(scrollPosition);
	}

	@Override
	public void onScrollDown(int scrollPosition) {
		homeLayout.onScrollDown(scrollPosition);
	}
}
