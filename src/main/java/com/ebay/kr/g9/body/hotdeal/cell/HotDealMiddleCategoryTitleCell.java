/*
 * Adds an entry animation to the middle category title. After the superclass binds the data, each
 * setData slides the inherited layout's bottom margin from the pixel value for 100 down to 0. The
 * slide runs for 500 ms on a cubic Bezier curve unless setDoAnimation(false) has been called.
 */
package com.ebay.kr.g9.body.hotdeal.cell;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import com.ebay.kr.g9.body.common.cell.MiddleCategoryTitleCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;

public class HotDealMiddleCategoryTitleCell extends MiddleCategoryTitleCell {
	/**
	 * Defaults to true, so every setData animates until a caller turns it off.
	 */
	private boolean doAnimation = true;

	public HotDealMiddleCategoryTitleCell(Context context) {
		super(context);
	}
	
    @Override
    public void setData(MiddleCategoryTitleModel data) {
    	super.setData(data);
    	
    	if(doAnimation){
    		animation();
    	}
    }

	public void setDoAnimation(boolean doAnimation) {
		this.doAnimation = doAnimation;
	}

    private void animation(){
    	// The animation counts down to 0, so when it ends the bottom margin is 0 whatever it
    	// started at.
    	ValueAnimator va = ValueAnimator.ofInt(ScreenUtils.getDP2PXValue(getContext(), 100), 0);
    	va.setDuration(500);
    	va.setInterpolator(new CubicBezierInterpolator());
    	va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame writes the current value into bottomMargin and reapplies the params
				// so the layout is redrawn with the new margin.
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
				params.bottomMargin = (Integer) animation.getAnimatedValue();
				layout.setLayoutParams(params);
			}
		});
    	va.start();
    }
}
