/*
 * Draws a press highlight over the children of a RelativeLayout. While pressed, a translucent
 * scrim covers the padded area. When rippleEnabled is set in XML, a circle also grows from the
 * touch point. dispatchSetPressed toggles the scrim, the gesture detector starts the ripple on
 * onShowPress, and up or cancel resets and stops it. draw paints both over the children and
 * refreshes the largest ripple radius from the current size.
 */
package com.ebay.kr.g9.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;

public class TouchWrapperLayout extends RelativeLayout {
    private final Paint scrimPaint;
    private final Paint pressPaint;
    /**
     * Only the RGB part is used, because both paints set their own alpha right after taking this
     * colour.
     */
    private int highlightColor = 0x33000000;
    /**
     * Scrim alpha while pressed, from 0 to 255; 0x33 is about 20% opacity.
     */
    private int highlightAlpha = 0x33;
    /**
     * Read once in the constructor. The gesture detector exists only when this is true, and
     * dispatchTouchEvent depends on that.
     */
    private boolean rippleEnabled = false;

    private float pressX = 0f;
    private float pressY = 0f;
    private float rippleRadius = 0f;
    /**
     * Set on every draw to the view's diagonal, so the ripple can reach the far corner from any
     * touch point.
     */
    private float maxRippleRadius = 0f;

    private Animator rippleAnimator = null;
    private GestureDetector gestureDetector;

    public TouchWrapperLayout(Context context) {
        this(context, null, 0);
    }

    public TouchWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scrimPaint = new Paint();
        pressPaint = new Paint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchWrapperLayout);
        try {
            highlightColor = a.getColor(R.styleable.TouchWrapperLayout_highlightColor, 0x33000000);
            highlightAlpha = a.getInteger(R.styleable.TouchWrapperLayout_highlightAlpha, 0x33);
            rippleEnabled = a.getBoolean(R.styleable.TouchWrapperLayout_rippleEnabled, false);
            scrimPaint.setColor(highlightColor);
            scrimPaint.setAlpha(0);
            pressPaint.setColor(highlightColor);
            // Ripple alpha is fixed at 0x33 and does not follow highlightAlpha.
            pressPaint.setAlpha(0x33);

            if (rippleEnabled) {
                gestureDetector = new GestureDetector(context, gestureListener);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }

        // Layouts skip draw by default; without this, neither the scrim nor the ripple would
        // appear.
        setWillNotDraw(false);
    }

    /**
     * Hides the scrim until the next change of pressed state; the ripple is left alone.
     */
    public void clearHighlight() {
        scrimPaint.setAlpha(0);
        invalidate();
    }

    /**
     * Field initializers run after super() but before the rest of the constructor, so this
     * listener already exists when the detector is built.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onShowPress(MotionEvent e) {
            pressX = e.getX();
            pressY = e.getY();
            startRipple();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!rippleEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            // On up or cancel the ripple's position and radius go to zero before the animation
            // stops, so the next draw shows no circle. The detector still receives the event
            // afterwards.
            switch(ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pressX = 0f;
                    pressY = 0f;
                    rippleRadius = 0f;
                    cancelRipple();
                    break;
            }
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
    }

    private void setHighlight(Boolean isHighlight) {
        if (isHighlight)
            scrimPaint.setAlpha(highlightAlpha);
        else
            scrimPaint.setAlpha(0);
        invalidate();
    }

    private void startRipple() {
        if (!rippleEnabled) {
            return;
        }

        // A new ripple starts only when none is running, so a second press during the 3-second
        // growth is ignored.
        if (rippleAnimator == null || (rippleAnimator != null && !rippleAnimator.isRunning())) {
            ValueAnimator animator = new ValueAnimator();
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(3000);
            animator.setFloatValues(0.0f, 1.0f);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Radius follows the animated fraction. At fraction 0.5 with maxRippleRadius
                    // 500, it is 250.
                    setRadius(interpolate(0.0f, maxRippleRadius, fraction));
                }
            });

            animator.start();
            rippleAnimator = animator;
        }
    }

    private void cancelRipple() {
        if (!rippleEnabled) {
            return;
        }

        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            rippleAnimator.cancel();
        }
    }

    private void setRadius(float pressRadius) {
        this.rippleRadius = pressRadius;
        // postInvalidateOnAnimation schedules the redraw for the next frame, so several updates in
        // one frame lead to one draw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private float interpolate(float src, float dst, float alpha) {
        // Rounds the step to whole pixels. For example, src 0, dst 100.6 and alpha 0.5 give 50.
        return src + Math.round((dst - src) * alpha);
    }

    private double distance(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawRect(
                getPaddingLeft() + 0,
                getPaddingTop() + 0,
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(),
                scrimPaint
        );

        // Uses the view's width and height; a 300x400 view gives 500.
        maxRippleRadius = (float) distance(getRight() - getLeft(), getHeight());

        if (rippleEnabled) {
            // Drawn after the scrim so the ripple sits on top; with radius 0 nothing shows.
            canvas.drawCircle(pressX, pressY, rippleRadius, pressPaint);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Runs whenever the pressed state changes, so the scrim follows both press and release.
        super.dispatchSetPressed(pressed);
        setHighlight(pressed);
    }
}
