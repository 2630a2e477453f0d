/*
 * A ValueAnimator that moves a view inside a RelativeLayout by animating its bottom margin over
 * 300 ms on a cubic Bézier curve; callers set the start and end margins with setStartEnd before
 * calling start.
 */
package com.ebay.kr.g9.common.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;

public class ScrollAnimation extends ValueAnimator {

    private final String LOG_TAG = "ScrollAnimation";

    private final Context context;
    private final View view;

    private final int ANIMATION_DURATION = 300;

    public ScrollAnimation(Context context, View view) {
        this.context = context;
        this.view = view;

        init();
    }

    private void init() {
        setDuration(ANIMATION_DURATION);
        setInterpolator(
                new CubicBezierInterpolator()
        );


        // The animated value is applied as the view's bottom margin
        this.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // The cast needs the view's parent to be a RelativeLayout; on each frame the left
                // and top margins are reset to 0 and the right margin is taken from a dimension
                // resource.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.home_top_button_margin_right), (int) animation.getAnimatedValue());
                view.setLayoutParams(lp);
            }
        });
    }

    /**
     * Values are in pixels; setStartEnd(0, 200) moves the bottom margin from 0 to 200.
     */
    public void setStartEnd(int start, int end) {
        setIntValues(start, end);
    }


    @Override
    public void start() {
        super.start();
    }

}
