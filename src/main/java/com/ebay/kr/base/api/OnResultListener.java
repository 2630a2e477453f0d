/*
 * API callback: onComplete receives parsed results, onError receives failures; onPreExecute and
 * onReceiveServerTime default to no-ops.
 */
package com.ebay.kr.base.api;

public abstract class OnResultListener<T> {

	public abstract void onComplete(T result);

	public abstract void onError(int errorCode, String message);

	public void onPreExecute() {

	}

	/**
	 * 서버시간 정보가 있다면..
	 * @param time
	 */
	public void onReceiveServerTime(String time){

	}
}
