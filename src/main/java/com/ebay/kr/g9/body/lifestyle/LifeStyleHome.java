/*
 * The home-tab version of the lifestyle view, which adds a floating filter switch pinned to the
 * bottom centre of the screen. It has no title header. Its height offset and top fixed height both
 * include the main tab height, and it reads the header's visibility from the hosting activity.
 */
package com.ebay.kr.g9.body.lifestyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.common.headers.MainHeader;
import com.ebay.kr.g9.body.common.views.LifeStyleView;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.models.lifestyle.LifeStyleData;
import com.ebay.kr.g9.widget.G9LottieAnimationViewEx;
import com.ebay.kr.g9.widget.FloatingFilterController;

public class LifeStyleHome extends LifeStyleView {

    public LifeStyleHome(Context context) {
        super(context);
    }

    private static final String TAG = LifeStyleHome.class.getSimpleName();

    @Override
    protected void createView() {
        // The layout is inflated without a parent, so its root layout params are dropped;
        // fabParams provides them when the view is added.
        View smileFilterLayout = LayoutInflater.from(getContext()).inflate(R.layout.floating_filter_switch_layout, null);
        RelativeLayout.LayoutParams fabParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The controller is assigned before super.createView runs. The filter layout is added
        // afterwards, so it becomes the last child and sits above the views the superclass adds.
        mSmileFilterViewManager = new FloatingFilterController(getContext(), (G9LottieAnimationViewEx)smileFilterLayout.findViewById(R.id.bigSmileFilter),(G9LottieAnimationViewEx)smileFilterLayout.findViewById(R.id.bigSmileSwitch));
        super.createView();
        addView(smileFilterLayout, fabParams);
    }

    @Override
    protected void setTitleHeader(LifeStyleData resultData) {
    }

    @Override
    protected int setDiffHeight() {
        // Both dimensions are floats, and their sum is truncated to int.
        return (int) (getResources().getDimension(R.dimen.main_header_height) + getResources().getDimension(R.dimen.main_tab_height));
    }

    @Override
    protected int getPageType() {
        return PAGE_TYPE_HOME;
    }

    @Override
    protected int getHeaderVisibility() {
        // This assumes the context is a BaseActivity and that its HeaderLayout instance is a
        // MainHeader; any other type throws ClassCastException.
        return ((MainHeader) ((BaseActivity) getContext()).getInstance(HeaderLayout.class)).getVisibility();
    }


    @Override
    public int getTopFixedViewsHeight() {
        return super.getTopFixedViewsHeight() + (int) getResources().getDimension(R.dimen.main_tab_height);
    }


}
