/*
 * Holds a column of sub tabs and slides it by the header height in step with list scrolling.
 * Scrolling down runs one animator that raises the column. Scrolling up runs the other, which
 * lowers it while fading the shadow and the views given to setHiddenSubTabsWhenScrollUp, then sets
 * those views GONE. isUpDown decides which animator the next scroll event may start and flips when
 * an animator starts, so a run of events in one direction does not restart it. Reaching the list
 * top cancels both animators and restores the recorded visibility of those views;
 * setDefaultTopMargin sets the resting margin that both animators measure from.
 */
package com.ebay.kr.g9.body.common.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.vip.event.ProcessCmdHandler;
import com.ebay.kr.g9.models.enums.UpDown;

public class SubTabContainer extends FrameLayout implements OnListTopListener,
        OnScrollEvent, ProcessCmdHandler {

    @ViewId(value = R.id.ll_inner)
    private LinearLayout llInner;
    @ViewId(value = R.id.iv_shadow)
    private ImageView ivShadow;

    /**
     * Both animators count from 0 to the header height over 300 ms. They differ in the margin they
     * start from and in their side effects.
     */
    private ValueAnimator onScrollUpAnimator;
    private ValueAnimator onScrollDownAnimator;

    private int defaultTopMarginPx = 0;
    /**
     * DOWN lets the next onScrollDown start the raise; UP lets the next onScrollUp start the
     * lowering.
     */
    private UpDown isUpDown = UpDown.DOWN;

    private View[] hiddenSubTabsWhenScrollUp = null;
    /**
     * The margin the lowering starts from. After a raise completes or is cancelled, it equals
     * defaultTopMarginPx minus range.
     */
    private int currentTopMargin;

    public SubTabContainer(Context context) {
        this(context, null);
    }

    public SubTabContainer(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabContainer(final Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        final View Root = LayoutInflater.from(context).inflate(R.layout.sub_tab_container, null);
        ViewBinder.bindTo(this, Root);
        addView(Root);

        // The header height in pixels, which is the distance both animators move the column.
        final int range = getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height);

        onScrollDownAnimator = ValueAnimator.ofInt(0, range);
        onScrollDownAnimator.setDuration(300);
        onScrollDownAnimator.setInterpolator(new CubicBezierInterpolator());
        onScrollDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llInner
                        .getLayoutParams();
                // Example: with a resting margin of 150 px and a range of 168 px, the margin runs
                // from 150 to -18 px, moving the column up by the full header height.
                params.topMargin = defaultTopMarginPx - ((Integer) animation.getAnimatedValue()).intValue();
                llInner.setLayoutParams(params);
            }
        });
        onScrollDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Only a start from the DOWN state flips the state and brings back the registered
                // views, so they are shown again while the column rises.
                if (isUpDown == UpDown.DOWN) {
                    isUpDown = UpDown.UP;
                    restoreSubTabsInitialVisibility();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentTopMargin = defaultTopMarginPx - range;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Snaps to the fully raised position, so the lowering that follows starts from a
                // known margin. Android also calls onAnimationEnd after a cancel.
                super.onAnimationCancel(animation);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llInner.getLayoutParams();
                params.topMargin = defaultTopMarginPx - range;
                llInner.setLayoutParams(params);
                currentTopMargin = defaultTopMarginPx - range;
            }
        });

        onScrollUpAnimator = ValueAnimator.ofInt(0, range);
        onScrollUpAnimator.setDuration(300);
        onScrollUpAnimator.setInterpolator(new CubicBezierInterpolator());
        onScrollUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llInner
                        .getLayoutParams();
                // Starts from currentTopMargin. With the numbers above, after a full raise the
                // margin moves from -18 back to 150.
                params.topMargin = currentTopMargin + ((Integer) animation.getAnimatedValue()).intValue();
                llInner.setLayoutParams(params);

                if (hiddenSubTabsWhenScrollUp != null && hiddenSubTabsWhenScrollUp.length > 0) {
                    // The shadow and the registered views fade together, their alpha dropping from
                    // 0.6 by the animated fraction.
                    ivShadow.setAlpha(0.6f - animation.getAnimatedFraction());

                    for (int i = 0; i < hiddenSubTabsWhenScrollUp.length; i++) {
                        hiddenSubTabsWhenScrollUp[i].setAlpha(0.6f - animation.getAnimatedFraction());
                    }
                }
            }
        });
        onScrollUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isUpDown == UpDown.UP) {
                    isUpDown = UpDown.DOWN;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // This also runs after a cancel, because Android ends a cancelled animator, so the
                // registered views always end GONE and the shadow fully opaque.
                if (hiddenSubTabsWhenScrollUp != null) {
                    ivShadow.setAlpha(1.0f);

                    for (int i = 0; i < hiddenSubTabsWhenScrollUp.length; i++) {
                        hiddenSubTabsWhenScrollUp[i].setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llInner.getLayoutParams();
                // Snaps to the end position of the lowering.
                params.topMargin = currentTopMargin + range;
                llInner.setLayoutParams(params);
            }
        });
    }

    /**
     * Runs the lowering whatever the state is; its start listener still flips UP to DOWN.
     */
    public void startScrollupAnim() {
        onScrollUpAnimator.start();
    }

    public void addSubTab(View subTabCell) {
        llInner.addView(subTabCell);
    }

    public void clearSubTab() {
        llInner.removeAllViews();
    }

    /**
     * Stores each view's current visibility in its R.id.initial_visibility tag, which
     * restoreSubTabsInitialVisibility reads back. A null argument simply clears the registered
     * views.
     */
    public void setHiddenSubTabsWhenScrollUp(View... views) {
        hiddenSubTabsWhenScrollUp = views;
        if (hiddenSubTabsWhenScrollUp != null) {
            for (int i = 0; i < hiddenSubTabsWhenScrollUp.length; i++) {
                View v = hiddenSubTabsWhenScrollUp[i];
                v.setTag(R.id.initial_visibility, v.getVisibility());
            }
        }
    }

    /**
     * Alpha is reset to 1 because the lowering reduced it. Views that come back VISIBLE also fade
     * in over 300 ms.
     */
    public void restoreSubTabsInitialVisibility() {
        if (hiddenSubTabsWhenScrollUp != null) {
            for (int i = 0; i < hiddenSubTabsWhenScrollUp.length; i++) {
                View v = hiddenSubTabsWhenScrollUp[i];
                int visibility = (Integer) v.getTag(R.id.initial_visibility);
                v.setVisibility(visibility);
                if (visibility == VISIBLE) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(300);
                    v.startAnimation(alphaAnimation);
                }
                v.setAlpha(1.0f);
            }
        }
    }

    /**
     * Call this after changing a registered view's visibility, so later restores use the new
     * value.
     */
    public void updateSubTabsInitialVisibility() {
        if (hiddenSubTabsWhenScrollUp != null) {
            for (int i = 0; i < hiddenSubTabsWhenScrollUp.length; i++) {
                View v = hiddenSubTabsWhenScrollUp[i];
                v.setTag(R.id.initial_visibility, v.getVisibility());
            }
        }
    }

    @Override
    public void onTop() {
        ivShadow.setVisibility(GONE);
        if (onScrollDownAnimator.isRunning()) {
            onScrollDownAnimator.cancel();
        }
        if (onScrollUpAnimator.isRunning()) {
            onScrollUpAnimator.cancel();
        }
        restoreSubTabsInitialVisibility();
    }

    @Override
    public void outTop() {
        ivShadow.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollUp(int distance) {
        if (isUpDown == UpDown.UP) {
            onScrollDownAnimator.cancel();
            onScrollUpAnimator.start();
        }
    }

    @Override
    public void onScrollDown(int distance) {
        if (isUpDown == UpDown.DOWN) {
            onScrollUpAnimator.cancel();
            onScrollDownAnimator.start();
        }
    }

    /**
     * Lets callers force which direction the next scroll event may animate.
     */
    public void setScrollStatus(UpDown isUpDown) {
        this.isUpDown = isUpDown;
    }

    public void setDefaultTopMargin(int margin) {
        // 0.5dp 만큼 위로 보정.
        margin -= ScreenUtils.getDP2PXValue(getContext(), 0.5f);
        // Resets both stored margins as well as llInner's margin, so the next animations measure
        // from this value.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llInner
                .getLayoutParams();
        params.topMargin = margin;
        defaultTopMarginPx = margin;
        currentTopMargin = margin;
    }

    @Override
    public void handleProcessCmd(String cmd, Object obj) {
        if (cmd != null) {
            if ("onReviewTab".equals(cmd) || "onQuestionTab".equals(cmd)
                    || "onSellerTab".equals(cmd)) {
                setVisibility(GONE);
            } else if ("onTabLayerClose".equals(cmd)) {
                setVisibility(VISIBLE);
            }
        }
    }
}
