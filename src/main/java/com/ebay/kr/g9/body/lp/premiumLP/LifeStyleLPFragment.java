/*
 * Supplies a new LifeStyleLP, built on the fragment's context, as the layer view each time one is
 * requested.
 */
package com.ebay.kr.g9.body.lp.premiumLP;

import com.ebay.kr.g9.body.common.fragment.LifeStyleFragment;
import com.ebay.kr.g9.body.common.views.LifeStyleView;

/**
 * LifeStyleLP를 레이어로 사용한다.
 */
public class LifeStyleLPFragment extends LifeStyleFragment {
    @Override
    protected LifeStyleView getLayerView() {
        return new LifeStyleLP(getContext());
    }
}
