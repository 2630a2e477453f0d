package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's list view: made in code by the listing layout builders and inflated from
 * bottom_up_list_menu.
 */
public class G9ListView extends ListView {

	public G9ListView(Context context) {
		super(context);
	}

	public G9ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
