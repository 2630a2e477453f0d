/*
 * An abstract ImageView for floating buttons that move with list scrolling and react when the list
 * reaches or leaves its top. Subclasses set defaultBottomMargin in init() and implement
 * onTop/outTop. onScrollUp and onScrollDown animate the bottom margin over 300 ms between
 * defaultBottomMargin and that value plus the gnb_height dimension. The fields isUpDown, isTop and
 * isShow are shared with subclasses, and together they decide whether a scroll event starts an
 * animation. init() runs from inside this class's constructors, before any subclass constructor
 * body.
 */
package com.ebay.kr.g9.body.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.enums.UpDown;

public abstract class ScrollingEventImageView extends ImageView implements OnListTopListener, OnScrollEvent {
    // region field
    protected UpDown isUpDown = UpDown.UP;
    /**
     * Bottom margin in pixels for the resting position, filled in by the subclass's init().
     */
    protected int defaultBottomMargin = 0;
    /**
     * Package-private so subclasses can set it from their animator listeners; while true, both
     * scroll animations are blocked.
     */
    boolean isTop = true;
    /**
     * Set only by show() and hide(); when false, onScrollUp and onScrollDown do nothing.
     */
    protected boolean isShow = true;
    // endregion

    // region Constructor
    public ScrollingEventImageView(Context context) {
        super(context);
        init();
    }

    public ScrollingEventImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public ScrollingEventImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    // endregion

    // region initialize
    protected abstract void init();
    // endregion

    // region set
    public void setDefaultBottomMargin(int bottomMargin) {
        this.defaultBottomMargin = bottomMargin;
    }
    // endregion

    // region public method
    @Override
    public abstract void onTop();

    @Override
    public abstract void outTop();

    @Override
    public void onScrollUp(int scrollY) {
        // Runs only when the button is shown, the margin is lowered and the list is away from its
        // top, so repeated scroll-up events after the raise are ignored.
        if (isShow && isUpDown == UpDown.DOWN && !isTop) {
            // With defaultBottomMargin 100 and gnb_height 56 px, the margin runs from 100 to 156.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(defaultBottomMargin, defaultBottomMargin + (int) getResources().getDimension(R.dimen.gnb_height));
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    // The cast requires a RelativeLayout parent; left and top margins are forced
                    // to 0 and the right margin is re-read from a dimension on each frame.
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_top_button_margin_right), (int) animation.getAnimatedValue());
                    setLayoutParams(layoutParams);
                    // Set on each update frame rather than at the end, so the state flips as soon
                    // as the first frame runs.
                    isUpDown = UpDown.UP;
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onScrollDown(int scrollY) {
        if (isShow && isUpDown == UpDown.UP && !isTop) {
            // The same range in reverse: with the numbers above, the margin runs from 156 back to
            // 100.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(defaultBottomMargin + (int) getResources().getDimension(R.dimen.gnb_height), defaultBottomMargin);
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_top_button_margin_right), (int) animation.getAnimatedValue());
                    setLayoutParams(layoutParams);
                    // Marks the margin as lowered, so a later scroll-up can raise it again.
                    isUpDown = UpDown.DOWN;
                }
            });
            valueAnimator.start();
        }
    }

    public void show() {
        isShow = true;
        // The view is also made visible, but the scroll guards depend on isShow, not on
        // visibility.
        setVisibility(VISIBLE);
    }

    public void hide() {
        isShow = false;
        // GONE removes the view from layout, and isShow false stops scroll-driven margin changes
        // until show() is called.
        setVisibility(GONE);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }
    // endregion
}
