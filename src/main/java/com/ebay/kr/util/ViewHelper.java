/*
 * Static view helpers: they set margins from dp or pixel values, post spoken accessibility
 * announcements, and force the enabled flag on the accessibility events a view emits. setDpiMargin
 * converts each dp value through the app's env info and then hands the pixels to setMargin.
 * setMargin writes them only when the view's layout params support margins.
 * sendAccessbilityMessage falls back to the view's content description when it is given no text.
 */
package com.ebay.kr.util;

import android.content.Context;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.ebay.kr.base.context.AppContext;

public class ViewHelper {

	/**
	 * dp 값으로 마진 설정
	 *
	 * @param v
	 * @param leftMargin left_margin 값
	 * @param topMargin top_margin 값
	 * @param rightMargin rightMargin 값
	 * @param bottomMargin bottomMargin 값
	 */
	public static void setDpiMargin(View v,int leftMargin,int topMargin,int rightMargin,int bottomMargin) {
		// A null view, or one with no layout params yet, is left untouched; conversion happens
		// before delegating, so setMargin receives pixel values.
		if(v != null && v.getLayoutParams() != null) {
			int leftPadding = AppContext.get().getAppEnvInfo().dp2px(leftMargin);
			int topPadding = AppContext.get().getAppEnvInfo().dp2px(topMargin);
			int rightPadding = AppContext.get().getAppEnvInfo().dp2px(rightMargin);
			int bottomPadding = AppContext.get().getAppEnvInfo().dp2px(bottomMargin);
			setMargin(v,leftPadding, topPadding, rightPadding, bottomPadding);
		}
	}

	public static void setMargin(View v,int leftMargin, int topMargin,int rightMargin, int bottomMargin) {
		if(v != null && v.getLayoutParams() != null) {
			AppContext.get().getAppEnvInfo().dp2px(10.0F);
			// Params without margin support are skipped, so the call does nothing inside parents
			// that use plain ViewGroup.LayoutParams.
			if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
				param.leftMargin = leftMargin;
				param.topMargin = topMargin;
				param.rightMargin = rightMargin;
				param.bottomMargin = bottomMargin;
				// Setting the same params object again makes the view re-run layout; changing the
				// fields alone would not start a layout pass.
				v.setLayoutParams(param);
			}
		}
	}


	/**
	 * Accessbility 메세지 출력 (ContentDescription Text)
	 *
	 * @param view
	 */
	public static void sendAccessbilityMessage(View view) {
		// Passing null makes the content description the spoken text.
		sendAccessbilityMessage(view, null);
	}

	/**
	 * Accessbility 메세지 출력
	 *
	 * @param view
	 * @param message
	 */
	public static void sendAccessbilityMessage(View view, String message) {
		AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
		// Nothing is built or sent unless an accessibility service is active.
		if(accessibilityManager.isEnabled()) {
			AccessibilityEvent event = AccessibilityEvent.obtain();
			event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
			event.setClassName(view.getContext().getClass().getName());
			event.setPackageName(view.getContext().getPackageName());

			// A non-empty message wins; otherwise the description is used, e.g. message null and
			// description "Cart" announces "Cart".
			if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(view.getContentDescription())) {
				message = view.getContentDescription().toString();
			}
			event.getText().add(message);
			accessibilityManager.sendAccessibilityEvent(event);
		}
	}

	/**
	 * 접근성 사용여부 지정
	 *
	 * @param view
	 * @param enabled
	 */
	public static void setAccessbilityEnabled(View view, final boolean enabled) {
		// Replaces any delegate set earlier on this view; every event initialized for it carries
		// the given enabled flag.
		ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
				super.onInitializeAccessibilityEvent(host, event);
				event.setEnabled(enabled);
			}
		});
	}
}
