/*
 * A shadow image that slides in or out with list scrolling through a SlideAnimation. isUpDown
 * flips each time one of its view animations starts. On a scroll-down while DOWN, the animation
 * shows the view. On a scroll-up while UP, the view is set GONE when the animation ends. The slide
 * distance comes from animatedHeight, which stays 0 until setAnimatedHeight is called.
 */
package com.ebay.kr.g9.body.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ebay.kr.g9.common.animation.SlideAnimation;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.models.enums.UpDown;

public class TopShadowView extends ImageView implements OnScrollEvent
{
    private final String LOG_TAG = "TopShadowView";
    private final int ANIMATION_DURATION = 300;

    /**
     * DOWN means the shadow is hidden, or is being hidden, and UP means it is showing.
     */
    private UpDown isUpDown = UpDown.DOWN;
    private float animatedHeight = 0;

    public TopShadowView(Context context) {
        super(context);
    }

    public TopShadowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TopShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();

        // Every animation start toggles the state; moving from DOWN to UP also makes the view
        // visible before the slide plays.
        if (isUpDown == UpDown.DOWN)
        {
            isUpDown = UpDown.UP;
            setVisibility(VISIBLE);
        }
        else
            isUpDown = UpDown.DOWN;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Once the state is DOWN, the shadow is removed from layout after its slide finishes.
        if (isUpDown == UpDown.DOWN)
            setVisibility(GONE);
    }

    public void setAnimatedHeight(float height) {
        // Slide distance passed to SlideAnimation; with the default of 0, both slides have no
        // distance.
        animatedHeight = height;
    }

    @Override
    public void onScrollUp(int scrollY) {
        // Only acts while the shadow is showing; the animation start then flips the state to DOWN,
        // and the end hides the view.
        if (isUpDown == UpDown.UP) {
            SlideAnimation animation = new SlideAnimation(0, animatedHeight);
            startAnimation(animation);
        }
    }

    @Override
    public void onScrollDown(int scrollY) {
        // Only acts while the shadow is hidden; the animation start flips the state to UP and
        // shows the view, which slides by minus animatedHeight.
        if (isUpDown == UpDown.DOWN) {
            SlideAnimation animation = new SlideAnimation(0, -animatedHeight);
            startAnimation(animation);
        }
    }
}
