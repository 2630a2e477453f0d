/*
 * An EditText that applies the sans-serif typeface in each of its three constructors, so text
 * fields inflated from XML and those created in code render with the same font.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class G9EditText extends EditText {
	public G9EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Typeface.SANS_SERIF);
	}

	public G9EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.SANS_SERIF);
	}

	public G9EditText(Context context) {
		super(context);
		setTypeface(Typeface.SANS_SERIF);
	}
}
