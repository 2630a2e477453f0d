/*
 * The floating scroll-to-top button. Its resting bottom margin is a single dimension. onTop slides
 * the margin down from the raised position by ScreenUtils' value for 150 and hides the view at the
 * end. outTop first cancels that slide, with its listeners removed, then shows the view and slides
 * it up from minus the offset to the resting margin. Both moves require isShow, so a hidden button
 * keeps its isTop state unchanged. topAnimator holds the last slide-out for that cancel.
 */
package com.ebay.kr.g9.body.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.enums.UpDown;

public class TopButtonImageView extends ScrollingEventImageView {
    /**
     * The most recent onTop animator, kept so outTop can stop it and drop its hide-at-end
     * listener.
     */
    private ValueAnimator topAnimator;

    // region Constructor
    public TopButtonImageView(Context context) {
        // init() is called by the superclass constructor only.
        super(context);
    }

    public TopButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopButtonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // endregion

    // region initialize
    @Override
    protected void init() {
        // The resting margin here is only the top button's own bottom margin.
        setDefaultBottomMargin((int) getResources().getDimension(R.dimen.home_top_button_margin_bottom));
    }
    // endregion

    // region public method
    @Override
    protected void onAnimationEnd() {
        // Called when a view Animation ends; re-applying the current layout params asks for a
        // fresh layout pass.
        super.onAnimationEnd();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        setLayoutParams(layoutParams);
    }

    @Override
    public void onTop() {
        // Unlike ShareButtonImageView, this also requires isShow, so a hidden button is not
        // animated and isTop is not changed.
        if (!isTop && isShow) {
            // With a default of 16 px and gnb_height 56 px, the slide starts at 72 px and ends at
            // 72 minus ScreenUtils' value.
            final int margin = defaultBottomMargin + (int) getResources().getDimension(R.dimen.gnb_height);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(margin, margin - ScreenUtils.getDP2PXValue(getContext(), 150.0f));
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_top_button_margin_right), (int) animation.getAnimatedValue());
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Set at the start, so scroll animations and repeated onTop calls are blocked
                    // at once.
                    isTop = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hidden only after the slide completes, unless outTop removes this listener
                    // first.
                    setVisibility(GONE);
                }
            });
            topAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    @Override
    public void outTop() {
        if (isTop && isShow) {
            if (topAnimator != null) {
                topAnimator.removeAllListeners();
                // Listeners are removed before cancel() so the cancelled slide-out does not fire
                // onAnimationEnd and hide the view.
                topAnimator.cancel();
            }
            final int margin = defaultBottomMargin;
            // Always starts from minus the 150 offset and ends at the resting margin.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(-1 * ScreenUtils.getDP2PXValue(getContext(), 150.0f), margin);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_top_button_margin_right), (int) animation.getAnimatedValue());
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Made visible when the slide-in begins, reversing the GONE set by onTop.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // isTop turns false only on arrival, so scroll animations wait until then;
                    // DOWN marks the margin as being at rest.
                    isTop = false;
                    isUpDown = UpDown.DOWN;
                }
            });
            valueAnimator.start();
        }
    }
    // endregion
}
