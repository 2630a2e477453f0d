/*
 * A TextView that applies optional fake bold and an asset font, both taken from XML attributes.
 * The font name comes from the custom fontName attribute unless android:fontFamily is set, in
 * which case fontFamily takes precedence. Names containing sans-serif are left to the system;
 * other names are loaded from the assets font folder.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

public class G9TextView extends TextView {
	public G9TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public G9TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * When created from code, no attributes are read and the typeface is simply set to sans-serif.
	 */
	public G9TextView(Context context) {
		super(context);
		setTypeface(Typeface.SANS_SERIF);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray g = context.obtainStyledAttributes(attrs, R.styleable.G9TextView);
		boolean isBold = g.getBoolean(R.styleable.G9TextView_isBold, false);
		String fontname = g.getString(R.styleable.G9TextView_fontName);
		g.recycle();
		if(isBold){
			setPaintFlags(getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
		// The indices read below follow the order of this array, so fontFamily is index 0.
		TypedArray a = context.obtainStyledAttributes (attrs, new int[] {
			android.R.attr.fontFamily,
			android.R.attr.letterSpacing,
			android.R.attr.textAppearance, });
		if (a != null) {
			try {
				a.getResourceId(2, -1);
				if (a.hasValue(0)) fontname = a.getString(0);
				a.getFloat(1, 0.0f);
			} catch (Exception e) {
				EbayLog.e("ERROR", e.getMessage());
				return;
			} finally {
				a.recycle();
			}
		}

		if (null != fontname && fontname != "" && !fontname.contains("sans-serif")) {
			// Example: a font name of bold.ttf loads the asset at font/bold.ttf.
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontname);
			setTypeface(font);
		}
	}

	/**
	 * Sets or clears only the fake bold paint flag and keeps the other paint flags as they are.
	 */
	public void setBold(boolean isBold) {
		if(isBold){
			setPaintFlags(getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}else{
			setPaintFlags(getPaintFlags() & (~Paint.FAKE_BOLD_TEXT_FLAG));
		}
	}
}
