/*
 * The share button placed above the top button, which slides along with the list. Its resting
 * bottom margin stacks three dimensions so it clears the top button. When the list reaches its
 * top, onTop slides the margin down from the raised position by ScreenUtils' value for 150 and
 * then hides the view. outTop cancels any pending slide-out, shows the view and slides it up from
 * minus that offset to its resting margin. slideOutAnimator links the two, so a slide-out cannot
 * hide the view after a slide-in has begun.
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

public class ShareButtonImageView extends ScrollingEventImageView {
    /**
     * The most recent onTop animator, kept so outTop can stop it.
     */
    private ValueAnimator slideOutAnimator;

    // region Constructor
    public ShareButtonImageView(Context context) {
        super(context);
        // The superclass constructor has already called init(); this second call sets the same
        // margin again.
        init();
    }

    public ShareButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareButtonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    // endregion

    // region initialize
    @Override
    protected void init() {
        // For example, dimensions of 16, 48 and 8 px give a resting bottom margin of 72 px.
        float height = getResources().getDimension(R.dimen.home_top_button_margin_bottom) + getResources().getDimension(R.dimen.top_share_button_height) + getResources().getDimension(R.dimen.home_share_button_margin_bottom);
        setDefaultBottomMargin((int) height);
    }
    // endregion

    // region public method
    @Override
    public void onTop() {
        // Unlike TopButtonImageView, this does not check isShow.
        if (!isTop) {
            // Starts from the raised position, default plus gnb_height.
            final int margin = defaultBottomMargin + (int) getResources().getDimension(R.dimen.gnb_height);
            // If margin is 128 and ScreenUtils returns 300, the margin runs from 128 to -172,
            // pushing the button below the bottom edge.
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
                    // Hidden only after the slide finishes; outTop removes this listener so a
                    // cancelled slide-out does not hide the view.
                    setVisibility(GONE);
                }
            });
            slideOutAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    @Override
    public void outTop() {
        if (isTop) {
            final int margin = defaultBottomMargin;
            // Always starts from minus the 150 offset, wherever any slide-out stopped, and ends at
            // the resting margin.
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
                    // Shown as soon as the slide-in begins, so the upward motion is visible.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Scroll animations stay blocked until the button has fully arrived; DOWN
                    // matches a margin at rest, so the next scroll-up may raise it.
                    isTop = false;
                    isUpDown = UpDown.DOWN;
                }
            });
            if (slideOutAnimator != null) {
                // Listeners are removed before cancel(), because cancelling would otherwise fire
                // onAnimationEnd and set the view GONE.
                slideOutAnimator.removeAllListeners();
                slideOutAnimator.cancel();
            }
            valueAnimator.start();
        }
    }
    // endregion
}
