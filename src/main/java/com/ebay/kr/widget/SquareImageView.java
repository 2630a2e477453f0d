/*
 * An image view that, after normal measuring, sets its height equal to its measured width. It
 * reads the same designWidth and designHeight attributes as ScaleImageView, but only as a gate: it
 * squares only when the flag is on, both values are non-zero, and the measured width differs from
 * designWidth. The design ratio itself is never used.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

/**
 * Not Crop이지만 정사각형을 만들고 싶은 경우
 *
 */
public class SquareImageView extends ImageView {

    private float mDesignWidth = 0f;
    private float mDesignHeight = 0f;
    private boolean mNeedScaleUp = true;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses ScaleImageView's styleable, so both views share attribute names; leaving out either
        // attribute keeps it at 0 and keeps the base measurement.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScaleImageView, 0, 0);

        try {
            mDesignWidth = a.getDimension(R.styleable.ScaleImageView_designWidth, 0);
            mDesignHeight = a.getDimension(R.styleable.ScaleImageView_designHeight, 0);
        } finally {
            a.recycle();
        }
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScaleImageView, 0, 0);

        try {
            mDesignWidth = a.getDimension(R.styleable.ScaleImageView_designWidth, 0);
            mDesignHeight = a.getDimension(R.styleable.ScaleImageView_designHeight, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Setting false keeps the base measurement; no relayout is requested here.
     */
    public void needScaleUp(boolean needScaleUpFlag){
        this.mNeedScaleUp = needScaleUpFlag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. designWidth 100 and a measured width of 300 give 300x300; a measured width of
        // exactly 100 keeps the base height.
        if (mNeedScaleUp && mDesignWidth != 0f && mDesignHeight != 0f && this.getMeasuredWidth() != mDesignWidth) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }
}
