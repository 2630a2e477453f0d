/*
 * Hosts the benefit listing in a fragment. onCreateView registers the fragment as the activity's
 * current fragment and creates a fresh Benefit layout as its view. reload and refreshView both
 * trigger the layout's onRefresh. Move-top, share, scroll and top callbacks are passed straight to
 * the layout.
 */
package com.ebay.kr.g9.body.benefit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;

public class BenefitFragment extends G9BaseFragment implements RefreshViewFragment, Reloadable, ViewPagerFragment, OnListTopListener, OnScrollEvent {

    private Benefit benefitLayout;

    public BenefitFragment() {
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ((BaseActivity)getContext()).setCurrentFragment(this);
        benefitLayout = new Benefit( getContext() );
        return benefitLayout;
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
        // reload and onTop tolerate a missing layout. The other forwarders require onCreateView to
        // have run first.
        if ( benefitLayout != null ) {
            benefitLayout.onRefresh();
        }
    }

    @Override
    public void refreshView(Bundle extra) {
        // The extra bundle is ignored, so every refresh is a full reload.
        reload();
    }

    @Override
    public void onMoveTop ( ) {
        benefitLayout.onMoveTop();
    }

    @Override
    public void onShare ( ) {
        benefitLayout.onShare();
    }

    @Override
    public void onScrollUp( int position ) {
        benefitLayout.onScrollUp(position);
    }

    @Override
    public void onScrollDown( int position ) {
        benefitLayout.onScrollDown(position);
    }

    @Override
    public void onTop ( ) {
        if ( benefitLayout != null ) {
            benefitLayout.onTop();
        }
    }

    @Override
    public void outTop ( ) {
        benefitLayout.outTop();
    }
}
