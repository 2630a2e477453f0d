/*
 * Wraps android.util.Log and drops every message unless loggable is on, which it is not by
 * default. init sets that flag and the shared TAG, but each method logs under the tag passed to
 * it, not TAG.
 */
package com.ebay.kr.common;

public class EbayLog {
	public static boolean loggable = false;
	public static String TAG = "EBAY_KR";

	public static void init(boolean loggable, String tag) {
		EbayLog.loggable = loggable;
		TAG = tag;
	}
	public static void d(String tag, String msg) {
		if (loggable) {
			android.util.Log.d(tag, msg);
		}
	}
	public static void v(String tag, String msg) {
		if (loggable) {
			android.util.Log.v(tag, msg);
		}
	}
	public static void i(String tag, String msg) {
		if (loggable) {
			android.util.Log.i(tag, msg);
		}
	}
	public static void w(String tag, String msg) {
		if (loggable) {
			android.util.Log.w(tag, msg);
		}
	}
	public static void e(String tag, String msg) {
		if (loggable) {
			android.util.Log.e(tag, msg);
		}
	}
}
