/*
 * Plain data holder pairing a view with a scroll code, a view action and a duration mode, with
 * handler and runnable slots that the constructor leaves null.
 */
package com.ebay.kr.g9.web;

import android.os.Handler;
import android.view.View;

public class WebViewScrollState {

	/** 스크롤 업 **/
	public static final int SCROLL_UP = 1000;
	/** 스크롤 다운 **/
	public static final int SCROLL_DOWN = 1001;
	/** 스크롤 탑 **/
	public static final int SCROLL_TOP = 1002;
	
	//View Type
	/** VIEW를 보여줌 **/
	public static final int VIEW_SHOW = 1; 
	
	/**VIEW를 숨김**/
	public static final int VIEW_HIDE = 2;
	
	/**VIEW SCROLL**/
	public static final int VIEW_SCROLL = 3;
	
	/**
	 * The duration modes sit in the 2000s, the scroll codes in the 1000s and the view actions at 1
	 * to 3, so the three groups never share a value.
	 */
	public static final int DURATION_ONCE = 2001;

	public static final int DURATION_CONSTANT = 2002;

	public int scrollState;
	
	public int viewState;
	
	public View view; 
	
	public Handler handler;
	
	public Runnable runnable;

	public int duration;
	
	public WebViewScrollState(View view, int scrollState, int viewState, int duration) {
		this.view = view;
		this.scrollState = scrollState;
		this.viewState = viewState;
		this.duration = duration;
	}
}
