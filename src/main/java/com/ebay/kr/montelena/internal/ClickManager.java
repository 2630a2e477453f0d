/*
 * Turns raw touch events into click tracking records. On a press it walks the touched view's tree
 * for a visible clickable area under the finger and attaches an inner touch listener to it. On
 * release it hands whatever view is still tracked to DataProcess.processClickParams. The inner
 * listener drops the tracked view when the gesture is cancelled, the finger slides beyond the
 * touch slop, or a long press fires on a long-clickable view, so those gestures are not reported
 * as clicks. One view is tracked at a time, and each new match clears the previous listener first.
 */
package com.ebay.kr.montelena.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaConfigurations;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.util.MontelenaLog;

/**
 * 클릭 이벤트를 관리하는 매니저입니다.
 */
class ClickManager {
    @NonNull
    private ViewTouchManager mViewTouchManager;

    /**
     * Scaled touch slop in pixels, read once from the context; the inner listener widens a view's
     * bounds by this amount so small finger drift during a press still counts as staying on the
     * view.
     */
    private int touchSlop;

    /**
     * Sampling is decided once when the instance is created, so for this instance either every
     * event is tracked or none is.
     */
    private boolean isSampleHit = MontelenaUtil.isSamplingHit(MontelenaConfigurations.clickSampling);

    ClickManager(@NonNull Context context) {
        this.mViewTouchManager = new ViewTouchManager(context);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);

        touchSlop = viewConfiguration.getScaledTouchSlop();

    }

    /**
     * Both the switch and the sample flag must be true or the event is ignored. Here DOWN picks
     * the target and UP reports it, while MOVE and CANCEL are handled by the listener attached to
     * the target.
     */
    void eventAspect(@NonNull final View view, final MotionEvent event) {
        if(!MontelenaConfigurations.clickSwitch || !isSampleHit){
            return ;
        }

        final long beginTime = System.currentTimeMillis();
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 표면에 처음 접촉한 순간
            detectClickView(view, event);
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            onTouchUp(event);
        }
        MontelenaLog.i("ClickEvent Detect finish with costTime=" +(System.currentTimeMillis() - beginTime));
    }

    /**
     * The walk is depth-first with the parent before its children, so the last clickable area hit
     * in traversal order becomes the tracked view. setView attaches the listener and records the
     * view as mView.
     */
    private void detectClickView(@NonNull final View view, final MotionEvent event) {
        try {
            if ((onContainLocation(view, event) && view.getVisibility() == View.VISIBLE)) {
                if (MontelenaUtil.isArea(view) && view.isClickable()) {
                    // Release before setView so the previously matched view loses its touch
                    // listener and only the newest match keeps one.
                    mViewTouchManager.release();
                    mViewTouchManager.setView(view);
                }

                // Children are searched only when the parent contains the touch point and is
                // visible, which prunes subtrees that cannot be under the finger.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childView = viewGroup.getChildAt(i);
                        if (childView != null) {
                            detectClickView(childView, event);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MontelenaManager.getInstance().notifyError(new MontelenaException("ClickManager.detectClickView()",e));
        }
    }

    /**
     * Release also runs when no view is tracked, so the attached listener is removed at the end of
     * each gesture.
     */
    private void onTouchUp(final MotionEvent event) {
        try {
            View view = mViewTouchManager.getView();
            if (view != null) {
                DataProcess.processClickParams(view);
            }
            mViewTouchManager.release();
        } catch (Exception e) {
            MontelenaManager.getInstance().notifyError(new MontelenaException("ClickManager.detectClickOff()",e));
        }
    }

    private boolean onContainLocation(@NonNull final View view, final MotionEvent event){
        return onContainLocation(view, event, 0);
    }
    /**
     * Compares raw screen coordinates against the view's on-screen rectangle, edges inclusive,
     * grown by touchSlop on every side. Example: a view at screen x=100 with width 50 and slop 8
     * accepts raw x from 92 to 158; with slop 0 this is a plain hit test.
     */
    private boolean onContainLocation(@NonNull final View view, final MotionEvent event, int touchSlop) {
        int xy[] = new int[2];
        view.getLocationOnScreen(xy);

        float eventX = event.getRawX();
        float eventY = event.getRawY();

        int viewStartX = xy[0];
        int viewStartY = xy[1];
        int viewEndX = viewStartX + view.getWidth();
        int viewEndY = viewStartY + view.getHeight();

        return (eventX >= (viewStartX - touchSlop)
                && eventX <= (viewEndX + touchSlop)
                && eventY >= (viewStartY - touchSlop)
                && eventY <= (viewEndY + touchSlop));
    }

    public void release() {
        mViewTouchManager.release();
    }

    private class ViewTouchManager extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        @Nullable
        private View mView;
        @NonNull
        private GestureDetector mGestureDetector;

        ViewTouchManager(Context context) {
            this.mGestureDetector = new GestureDetector(context, this);
        }

        public void release(){
            if(mView != null){
                mView.setOnTouchListener(null);
            }
            mView = null;
        }

        public void setView(@NonNull final View view){
            view.setOnTouchListener(this);
            mView = view;
        }
        @Nullable
        public View getView(){
            return mView;
        }

        /**
         * Returns false so the event still reaches the view's own handling; this listener only
         * observes. Feeding the gesture detector first lets onLongPress fire while the finger is
         * held down.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {      // 표면에 처음 접촉한 순간
                mView = v;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL){ // clear
                release();
            } else if(event.getAction() == MotionEvent.ACTION_MOVE){ // move
                // Uses the outer touchSlop, so moving more than the slop outside the view's bounds
                // drops the click candidate before UP arrives.
                if(!onContainLocation(v, event, touchSlop)){
                    release();
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Clearing mView here means the following UP finds no view, so a long press on a
            // long-clickable view is not reported as a click.
            if (mView != null && mView.isLongClickable()) { // longpress
                release();
            }
        }
    }
}
