/*
 * Hosts a LifeStyleHome inside a ViewPager page; this fragment does nothing when the page is shown
 * or hidden.
 */
package com.ebay.kr.g9.body.lifestyle;

import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.body.common.fragment.LifeStyleFragment;
import com.ebay.kr.g9.body.common.views.LifeStyleView;

public class LifeStyleHomeFragment extends LifeStyleFragment implements ViewPagerFragment {

    @Override
    protected LifeStyleView getLayerView() {
        return new LifeStyleHome(getContext());
    }

    @Override
    public void onShowViewPager() {

    }

    @Override
    public void onHideViewPager() {

    }

    /**
     * Returns the view the superclass holds in mLifeStyleView.
     */
    public LifeStyleView getHomeLayerView() {
        return mLifeStyleView;
    }
}
