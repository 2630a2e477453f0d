/*
 * Writes messages at four log levels under the Montelena tag, gated by a flag read once from
 * TrackerFactory.isInitialized() at class load, so later changes are not seen.
 */
package com.ebay.kr.montelena.log;

import android.util.Log;

import com.ebay.kr.montelena.TrackerFactory;

/**
 * 각종 에러/메시지 로깅용
 */
public class MontelenaLog {
	private final static boolean DEBUG = TrackerFactory.isInitialized();
	
	public static void logDebug(String msg) {
		if(DEBUG) Log.d("Montelena", msg);
	}
	
	
	public static void logVerbose(String msg) {
		if(DEBUG) Log.v("Montelena", msg);
	}
	
	
	public static void logError(String msg) {
		if(DEBUG) Log.e("Montelena", msg);
	}
	
	
	public static void logInfo(String msg) {
		if(DEBUG) Log.i("Montelena", msg);
	}
}
