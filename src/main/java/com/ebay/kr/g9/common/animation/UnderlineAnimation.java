/*
 * Grows or shrinks a view's layout width between 0 and a fixed width over 300 ms, showing the view
 * before it grows and hiding it after it shrinks. Only one animator is kept: starting either
 * animation cancels the running one, and that one's cancel listener snaps the width to its own end
 * state before the new animation starts from its start value.
 */
package com.ebay.kr.g9.common.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;

public class UnderlineAnimation {
    private static final int ANIMATION_DURATION = 300;

    private View mTargetView;
    /**
     * Full width in pixels; it is the end of the grow animation and the start of the shrink.
     */
    private int mWidth;
    ValueAnimator mAnimator;

    public UnderlineAnimation(View targetView, int w) {
        this(targetView, w, -1);

    }

    /**
     * With -1 the background colour is left unchanged.
     */
    public UnderlineAnimation(View targetView, int w, int color) {
        mTargetView = targetView;
        mWidth = w;
        if (color != -1) mTargetView.setBackgroundColor(color);
    }


    public void startVisibleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = ValueAnimator.ofInt(
                0,
                mWidth
        );
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.275));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();

                mTargetView.setLayoutParams(lp);
            }
        });
        // The view becomes visible before the first frame, so growth from width 0 can be seen.
        mTargetView.setVisibility(View.VISIBLE);
        mAnimator.addListener(new AnimatorListenerAdapter() {
                                  @Override
                                  public void onAnimationStart(Animator animation) {
                                      super.onAnimationStart(animation);
                                  }

                                  @Override
                                  public void onAnimationCancel(Animator animation) {
                                      super.onAnimationCancel(animation);
                                      ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
                                      lp.width = mWidth;
                                      mTargetView.setLayoutParams(lp);

                                  }
                              }
        );
        mAnimator.start();
    }

    public void startGoneAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = ValueAnimator.ofInt(
                mWidth,
                0
        );
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.275));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();

                // Negative widths mean MATCH_PARENT (-1) or WRAP_CONTENT (-2) in LayoutParams, so
                // a negative interpolated value hides the view instead of being applied.
                if (mTargetView.getVisibility() != View.GONE && lp.width < 0)
                    mTargetView.setVisibility(View.GONE);
                else
                    mTargetView.setLayoutParams(lp);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
                                  @Override
                                  public void onAnimationEnd(Animator animation) {
                                      mTargetView.setVisibility(View.GONE);

                                      super.onAnimationEnd(animation);
                                  }

                                  @Override
                                  public void onAnimationCancel(Animator animation) {
                                      super.onAnimationCancel(animation);
                                      mTargetView.setVisibility(View.GONE);

                                      ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
                                      lp.width = 0;
                                      mTargetView.setLayoutParams(lp);
                                  }
                              }
        );
        mAnimator.start();
    }
}
