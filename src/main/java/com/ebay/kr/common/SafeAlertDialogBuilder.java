/*
 * Extends AlertDialog.Builder so that show() builds the dialog but displays it only for a context
 * that is a still-running Activity. create() is marked deprecated but keeps the superclass
 * behavior.
 */
package com.ebay.kr.common;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

public class SafeAlertDialogBuilder extends AlertDialog.Builder {

	
	/**
	 * Kept because the superclass's context may be wrapped with a theme, so only the original
	 * context can be checked as an Activity.
	 */
	private final Context mContext;
	
	public SafeAlertDialogBuilder(Context context) {
		super(context);
		mContext = context;
	}

	public SafeAlertDialogBuilder(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Deprecated
	@Override
	public AlertDialog create() {
		return super.create();
	}

	/**
	 * Shows the dialog only while the owning activity is not finishing.
	 */
	@Override
	public AlertDialog show() {
		AlertDialog alertDialog = super.create();
		// For a context that is not an Activity, the dialog is never shown. In every case the
		// created dialog is returned, shown or not.
		if (mContext instanceof Activity) {
		    if (!((Activity)mContext).isFinishing()) {
                alertDialog.show();
            }
		}
		return alertDialog;
	}
	
}
