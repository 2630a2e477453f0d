/*
 * An ImageView that fixes one dimension and derives the other from the drawable's intrinsic aspect
 * ratio. The fixed width or height comes from XML attributes or setters, with -1 meaning unset. A
 * fixed width wins when both are set. Without either value, or without a drawable, the stock
 * measuring is used.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

public class ProportionalImageView extends ImageView {
    private int fixWidth = -1;
    private int fixHeight = -1;

    public ProportionalImageView(Context context) {
        this(context, null);
    }

    public ProportionalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProportionalImageView);

        try
        {
            fixWidth = a.getDimensionPixelSize(R.styleable.ProportionalImageView_fixWidth, -1);
            fixHeight = a.getDimensionPixelSize(R.styleable.ProportionalImageView_fixHeight, -1);
        }
        finally
        {
            a.recycle();
        }
    }

    /**
     * Only stores the value, which takes effect on the next measure pass.
     */
    public void setFixWidth(int width) {
        fixWidth = width;
    }

    public void setFixHeight(int height) {
        fixHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            if (fixWidth != -1) {
                // Example: a 200 by 100 drawable with fixWidth 300 measures 300 by 150. The result
                // is truncated toward zero, and the parent's measure specs are ignored.
                int height = (int)(fixWidth * ((double)drawable.getIntrinsicHeight() / (double)drawable.getIntrinsicWidth()));
                setMeasuredDimension(fixWidth, height);
            } else if (fixHeight != -1) {
                // Example: the same 200 by 100 drawable with fixHeight 50 measures 100 by 50.
                int width = (int)(fixHeight * ((double)drawable.getIntrinsicWidth() / (double)drawable.getIntrinsicHeight()));
                setMeasuredDimension(width, fixHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // Handle as stock ImageView if we have no drawable
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
