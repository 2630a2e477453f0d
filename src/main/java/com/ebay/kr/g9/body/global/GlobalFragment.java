/*
 * Hosts one Global layout as a fragment in the main view pager and forwards reload, move-to-top
 * and share requests to it.
 */
package com.ebay.kr.g9.body.global;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;

public class GlobalFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment {

	private Global globalLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		globalLayout = new Global(getContext());
		// Puts the sub-tab container in its at-top state before the list has scrolled.
		globalLayout.onTop();

		return globalLayout;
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
		// Reload is ignored until onCreateView has created the layout; refreshView goes through
		// the same path.
		if(globalLayout != null) {
			globalLayout.onRefresh();
		}
	}

	@Override
	public void refreshView(Bundle option) {
		reload();
	}

	@Override
	public void onMoveTop() {
		globalLayout.onMoveTop();
	}

	@Override
	public void onShare() {
		globalLayout.onShare();
	}
}
