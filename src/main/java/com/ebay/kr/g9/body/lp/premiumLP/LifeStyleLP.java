/*
 * Shows the life-style list as a landing page under the activity's LP header. It takes the
 * floating filter controller and the header from the hosting BaseActivity. It sets the header
 * title and landing link from mResultData and reports the header's height and visibility to the
 * base view. The header is looked up lazily and cached in mLpHeader.
 */
package com.ebay.kr.g9.body.lp.premiumLP;

import android.content.Context;
import android.view.View;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.models.lifestyle.LifeStyleData;
import com.ebay.kr.g9.widget.FloatingFilterController;

public class LifeStyleLP extends LifeStyleView {
    private static final String TAG = LifeStyleLP.class.getSimpleName();

    private LpHeader mLpHeader;

    public LifeStyleLP(Context context){
        super(context);
    }

    @Override
    protected void createView() {
        // This is assigned before super.createView so the controller is already set while the base
        // view builds. The context must be a BaseActivity or the cast fails.
        mSmileFilterViewManager = ((BaseActivity)getContext()).getInstance(FloatingFilterController.class);
        super.createView();
    }

    /**
     * LP 헤더 높이를 반환한다.
     * @return 헤더 높이(px)
     */
    @Override
    protected int setDiffHeight() {
        // getDimension returns pixels as a float, and the int cast drops any fraction.
        return (int)getResources().getDimension(R.dimen.lp_header_height);
    }

    @Override
    protected void setTitleHeader(LifeStyleData data) {
        // The header is looked up once and reused. The title and link come from mResultData, not
        // from the data argument.
        if (mLpHeader == null) mLpHeader = (LpHeader) ((BaseActivity)getContext()).getInstance(HeaderLayout.class);
        mLpHeader.setPageTitle(mResultData.getHeaderTitle());
        mLpHeader.setHeaderTitleClickLandingUrl(mResultData.getHeaderLink());
    }

    @Override
    protected int getPageType() {
        return PAGE_TYPE_LP;
    }

    @Override
    protected int getHeaderVisibility() {
        if (mLpHeader == null) mLpHeader = (LpHeader) ((BaseActivity)getContext()).getInstance(HeaderLayout.class);
        return mLpHeader.getVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        setSearchDetailLayer();
        super.onAttachedToWindow();
    }

    /**
     * 헤더가 보이면 1, 아니면 0을 반환한다.
     */
    @Override
    public int getFixItemPosition() {
        // This uses mLpHeader without the lazy lookup, so setTitleHeader or getHeaderVisibility
        // must have run first.
        return mLpHeader.getVisibility() == View.VISIBLE ? 1 : 0;
    }
}
