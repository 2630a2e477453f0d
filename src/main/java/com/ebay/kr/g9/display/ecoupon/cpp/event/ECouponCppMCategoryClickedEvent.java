/*
 * Pairs a clicked view with its mcode string in one event object.
 */
package com.ebay.kr.g9.display.ecoupon.cpp.event;

import android.view.View;

public class ECouponCppMCategoryClickedEvent{
	public View v;
	public String mcode;
	
	public ECouponCppMCategoryClickedEvent(View v, String mcode){
		this.v = v;
		this.mcode = mcode;
	}
}
