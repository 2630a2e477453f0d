/*
 * Debounces recalculation for a tracked frame layout: each scheduleCalculate restarts a 100 ms
 * delay, so a burst of changes leads to one calculation after the last. Nothing runs until
 * setEnabled(true), and the layout is held weakly so the handler does not keep it alive.
 */
package com.ebay.kr.montelena.view;

import android.os.Handler;

import com.ebay.kr.montelena.log.MontelenaLog;

import java.lang.ref.WeakReference;

/**
 * View 변화 시 triggerViewCalculate를 지연 실행하는 핸들러
 */
class ViewChangeHandler extends Handler {
	private WeakReference<MontelenaFrameLayout> viewRef;
	private boolean enabled;
	private Runnable calcRunnable = new Runnable() {
		@Override
		public void run() {
			if(enabled) {
				MontelenaFrameLayout view = viewRef.get();
				
				if(view != null) {
					long startTime = System.currentTimeMillis();
					
					if(ViewTracker.getInstance().triggerViewCalculate(0, view, view.calculateParams)) {
						MontelenaLog.logInfo("ViewChangeHandler triggerViewCalculate end costTime=" + (System.currentTimeMillis() - startTime));	
					}
				}
			}
		}
	};
	
	ViewChangeHandler(MontelenaFrameLayout view) {
		viewRef = new WeakReference<MontelenaFrameLayout>(view);
	}
	
	
	public void setEnabled(boolean on) {
		this.enabled = on;
	}
	
	
	void scheduleCalculate() {
		removeCallbacks(calcRunnable);
		postDelayed(calcRunnable, 100);
	}
	
	
	void cancelCalculate() {
		removeCallbacks(calcRunnable);		
		// With the reference cleared, any later run finds null and does nothing, so scheduling
		// after this has no effect.
		viewRef.clear();
	}
}
