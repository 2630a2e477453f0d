/*
 * Gives a LinearLayout the same press feedback, read from the TouchWrapperLayout styleable. A
 * scrim tinted with highlightColor covers the padded area while the view is pressed. With
 * rippleEnabled, a circle also grows from where the press was shown. Pressed-state changes drive
 * the scrim, the gesture detector drives the ripple start, and up or cancel clears the ripple.
 * draw paints both after the children and recomputes the ripple's final radius from the view's
 * size on every pass.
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
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;

public class TouchWrapperLinearLayout extends LinearLayout {
    private final Paint scrimPaint;
    /**
     * Only the RGB channels matter, because each paint overwrites the alpha with its own value.
     */
    private int highlightColor = 0x33000000;
    /**
     * Scrim alpha applied while pressed, in 0 to 255; the default 0x33 is roughly 20% opacity.
     */
    private int highlightAlpha = 0x33;
    private final Paint pressPaint;

    /**
     * Fixed at construction. gestureDetector is created only when this is true, and
     * dispatchTouchEvent calls the detector only in that case.
     */
    private boolean rippleEnabled = false;

    private float pressX = 0f;
    private float pressY = 0f;
    private float rippleRadius = 0f;
    /**
     * Refreshed in each draw to the diagonal length, so the ripple can cover the view from any
     * corner.
     */
    private float maxRippleRadius = 0f;

    private Animator rippleAnimator = null;
    private GestureDetector gestureDetector;

    public TouchWrapperLinearLayout(Context context) {
        this(context, null, 0);
    }

    public TouchWrapperLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchWrapperLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // The ripple uses a fixed 0x33 alpha, independent of highlightAlpha.
            pressPaint.setAlpha(0x33);

            if (rippleEnabled) {
                gestureDetector = new GestureDetector(context, gestureListener);
            }
        } finally {
            // finally makes sure the TypedArray is recycled even if an attribute read fails.
            a.recycle();
        }

        // LinearLayout normally skips its own draw; clearing this flag lets draw paint the
        // highlight.
        setWillNotDraw(false);
    }

    /**
     * Initialized before the constructor body runs, so it is ready when the detector is created.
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
            // Up and cancel zero the ripple state before cancelling the animator, leaving no
            // circle for the next draw. The detector still sees the event below.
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

        // Starts a ripple only when none is active; a press during the 3-second growth does not
        // restart it.
        if (rippleAnimator == null || (rippleAnimator != null && !rippleAnimator.isRunning())) {
            ValueAnimator animator = new ValueAnimator();
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(3000);
            animator.setFloatValues(0.0f, 1.0f);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Maps the animated fraction onto 0..maxRippleRadius. At fraction 0.25 with a
                    // 400px maximum, the radius is 100.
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
        // Redraw is deferred to the next animation frame, so updates arriving within one frame
        // collapse into a single draw.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private float interpolate(float src, float dst, float alpha) {
        // The step is rounded to a whole pixel. With src 0, dst 10.4 and alpha 0.5, the result is
        // 5.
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
                scrimPaint);

        // A 600x800 view gives a maximum radius of 1000.
        maxRippleRadius = (float) distance(getRight() - getLeft(), getHeight());

        if (rippleEnabled) {
            // Painted after the scrim, so the ripple shows on top; a zero radius draws nothing
            // visible.
            canvas.drawCircle(pressX, pressY, rippleRadius, pressPaint);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Called on every pressed-state change, so the scrim appears on press and clears on
        // release.
        super.dispatchSetPressed(pressed);
        setHighlight(pressed);
    }
}
