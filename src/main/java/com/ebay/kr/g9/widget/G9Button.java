/*
 * A Button that applies the sans-serif typeface in each of its three constructors, so buttons
 * inflated from XML and buttons created in code render with the same font.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class G9Button extends Button {
	public G9Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(Typeface.SANS_SERIF);
	}

	public G9Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.SANS_SERIF);
	}

	public G9Button(Context context) {
		super(context);
		setTypeface(Typeface.SANS_SERIF);
	}
}
