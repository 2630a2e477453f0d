/*
 * Turns touch, layout, focus, visibility and detach events on a root container into exposure
 * recalculations and click tracking. Each event asks the ExposureManager singleton to recalculate
 * at once, passing this layout and lastVisibleViewMap with an update or gone trigger. When that
 * call returns false, some events instead schedule a debounced recalculation through
 * ViewChangeHandler. The layout and the handler's runnable share lastVisibleViewMap and the focus
 * flag. The host calls onStop when the screen stops and release when discarding the layout, which
 * cancels pending work and frees the traversal record keyed by this view's hashCode.
 */
package com.ebay.kr.montelena.internal;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ebay.kr.montelena.MontelenaConfigurations;
import com.ebay.kr.g9.R;
import com.ebay.kr.montelena.util.MontelenaLog;

import java.util.Map;

public class MontelenaFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {
    private static final int VIEW_HOOK_LATENCY = 1000;
    /**
     * Movement from the down point, on either axis, beyond which a move counts as a drag; e.g.
     * down at (100,100) then a move to (100,125) gives 25 > 20 and triggers a recalculation.
     */
    private static final float CLICK_LIMIT = 20f;
    /**
     * Package-private so ViewChangeHandler's runnable can pass the same map; it is cleared only in
     * onStop after a successful calculation.
     */
    Map<String, ExposureManager.ExposureModel> lastVisibleViewMap = new ArrayMap<>();
    private GestureDetector mGestureDetector;
    private float mOriX, mOriY;
    private ClickManager mClickManager;
    private LayoutHooker mLayoutHook;
    /**
     * Starting at 0 makes the first tracked layout always hook, since the current time is far past
     * 1000 ms.
     */
    private long lastOnLayoutSystemTimeMillis = 0;
    /**
     * Field initializers run before the constructor body, so the handler exists when LayoutHooker
     * is built; a no-argument Handler binds to the Looper of the thread constructing this view.
     */
    private ViewChangeHandler mViewChangeHandler = new ViewChangeHandler(this);

    /**
     * Both constructors repeat the same setup, so a change to one must be made to the other.
     */
    public MontelenaFrameLayout(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, this);
        mLayoutHook = new LayoutHooker(mViewChangeHandler);
        mClickManager = new ClickManager(context);
        setId(R.id.montelena_frame_layout);
    }

    public MontelenaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, this);
        mLayoutHook = new LayoutHooker(mViewChangeHandler);
        mClickManager = new ClickManager(context);
        setId(R.id.montelena_frame_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every event goes to the detector so onFling sees the whole gesture; its result is
        // ignored, so the detector never consumes events.
        mGestureDetector.onTouchEvent(ev);

        if( ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP ) {
            mClickManager.eventAspect(this, ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriX = ev.getX();
                mOriY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // mOriX and mOriY change only on ACTION_DOWN, so once a drag passes the limit,
                // every further move in that gesture triggers another calculation.
                if((Math.abs(ev.getX() - mOriX) > CLICK_LIMIT
                        || Math.abs(ev.getY() - mOriY) > CLICK_LIMIT) && MontelenaConfigurations.fullTrackingSwitch) {
                    long time = System.currentTimeMillis();
                    if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_UPDATE, this, lastVisibleViewMap)) {
                        MontelenaLog.i("dispatchTouchEvent triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
                    }
                }
                break;
        }

        // Tracking runs before the normal dispatch, and the child dispatch result is what gets
        // returned.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(MontelenaConfigurations.fullTrackingSwitch) {
            long time = System.currentTimeMillis();
            //1000毫秒窗口内只触发一次hook
            if (time - lastOnLayoutSystemTimeMillis > VIEW_HOOK_LATENCY) {
                lastOnLayoutSystemTimeMillis = time;
                hook();
            }
            // Runs on every layout pass, not just hooked ones; a burst of layouts collapses into
            // one calculation about 100 ms after the last.
            mViewChangeHandler.triggerViewCalculate();
        }
        // The hook and scheduling happen before the children are positioned for this pass; the
        // delayed calculation sees the finished layout.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Gesture callbacks other than onFling do nothing and return false, so the detector claims
        // no events.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Click tracking is released on every fling, even when fullTrackingSwitch is off.
        mClickManager.release();
        if(MontelenaConfigurations.fullTrackingSwitch) {
            long time = System.currentTimeMillis();
            if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_UPDATE, this, lastVisibleViewMap)) {
                MontelenaLog.i("onFling triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
            }
        }
        return false;
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // Set before anything else so the debounced runnable, which only runs while focused, sees
        // the new value; on losing focus nothing is calculated and any pending run does nothing.
        mViewChangeHandler.setHasFocus(hasFocus);
        if(hasFocus) {
            long time = System.currentTimeMillis();
            if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_UPDATE, this, lastVisibleViewMap)) {
                MontelenaLog.i("dispatchWindowFocusChanged triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
            } else {
                mViewChangeHandler.triggerViewCalculate();
            }

        }
        super.dispatchWindowFocusChanged(hasFocus);
    }

    @Override
    protected void dispatchVisibilityChanged(View changedView, int visibility) {
        // Only GONE reacts, INVISIBLE does not; unlike the touch and layout paths, this, focus,
        // detach and onStop ignore fullTrackingSwitch.
        if(visibility == GONE) {
            long time = System.currentTimeMillis();
            if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_GONE, this, lastVisibleViewMap)) {
                MontelenaLog.i("dispatchVisibilityChanged triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
            } else {
                mViewChangeHandler.triggerViewCalculate();
            }
        }
        super.dispatchVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Runs before super.onDetachedFromWindow so the calculation still sees an attached
        // hierarchy.
        long time = System.currentTimeMillis();
        if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_GONE, this, lastVisibleViewMap)){
            MontelenaLog.i("onDetachedFromWindow triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
        }else{
            mViewChangeHandler.triggerViewCalculate();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Has no debounced fallback: if the immediate calculation returns false, the map keeps its
     * entries.
     */
    public void onStop() {
        long time = System.currentTimeMillis();
        if(ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_GONE, this, lastVisibleViewMap)) {
            MontelenaLog.i("onStop triggerViewCalculate costTime=" + (System.currentTimeMillis() - time));
            //Stop之后清空已记录的可见视图
            lastVisibleViewMap.clear();
        }
    }

    /**
     * Call when discarding the layout: pending runs are cancelled and the handler drops its
     * reference, so later triggers do nothing.
     */
    public void release(){
        mViewChangeHandler.stop();
        ExposureManager.getInstance().releaseTraverseTimes(hashCode());
    }

    public void hook() {
        long time = System.currentTimeMillis();
        mLayoutHook.hook(this);
        MontelenaLog.i("hook costTime=" + (System.currentTimeMillis() - time));
    }
}
