/*
 * Debounces exposure recalculation for one MontelenaFrameLayout: each trigger cancels the pending
 * run and reposts it 100 ms later, so a burst of triggers collapses into one run. The run does
 * work only while the focus flag is set and the layout is still reachable through the weak
 * reference, which keeps the handler from holding the layout alive. After stop, later triggers
 * still post runs, but they find no layout and do nothing.
 */
package com.ebay.kr.montelena.internal;

import android.os.Handler;

import com.ebay.kr.montelena.util.MontelenaLog;

import java.lang.ref.WeakReference;

class ViewChangeHandler extends Handler {
    private WeakReference<MontelenaFrameLayout> mMontelenaFrameLayout;

    ViewChangeHandler(MontelenaFrameLayout montelenaFrameLayout) {
        mMontelenaFrameLayout = new WeakReference<>(montelenaFrameLayout);
    }

    void triggerViewCalculate() {
        removeCallbacks(onViewChangeRunnable);
        postDelayed(onViewChangeRunnable, 100);
    }

    void stop() {
        removeCallbacks(onViewChangeRunnable);
        mMontelenaFrameLayout.clear();
    }

    /**
     * False until setHasFocus(true), so runs posted before the window first gains focus do
     * nothing.
     */
    private boolean hasFocus;

    private Runnable onViewChangeRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasFocus) {
                MontelenaFrameLayout montelenaFrameLayout = mMontelenaFrameLayout.get();
                if (montelenaFrameLayout != null) {
                    long time = System.currentTimeMillis();
                    if (ExposureManager.getInstance().triggerViewCalculate(ExposureManager.TRIGGER_VIEW_UPDATE, montelenaFrameLayout, montelenaFrameLayout.lastVisibleViewMap)) {
                        MontelenaLog.i("ViewChangeHandler triggerViewCalculate end costTime=" + (System.currentTimeMillis() - time));
                    }
                }
            }
        }
    };

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
