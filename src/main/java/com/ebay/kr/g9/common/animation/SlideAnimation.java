/*
 * A TranslateAnimation that moves a view only vertically, with its X offset fixed at 0 relative to
 * itself, over 300 ms on a cubic Bézier curve.
 */
package com.ebay.kr.g9.common.animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;

public class SlideAnimation extends TranslateAnimation {

    private final int ANIMATION_DURATION = 300;

    public SlideAnimation(int fromYType, float fromYValue, int toYType, float toYValue) {
        super(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                fromYType, fromYValue, toYType, toYValue);

        init();
    }

    /**
     * Offsets are absolute pixels, so SlideAnimation(0, 100) slides the view down 100 px from its
     * own position.
     */
    public SlideAnimation(float startY, float endY) {
        this(TranslateAnimation.ABSOLUTE, startY, TranslateAnimation.ABSOLUTE, endY);
    }

    private void init() {
        setDuration(ANIMATION_DURATION);
        setInterpolator(
                new CubicBezierInterpolator()
        );
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
    }

    @Override
    public void setInterpolator(Interpolator i) {
        super.setInterpolator(i);
    }

}
