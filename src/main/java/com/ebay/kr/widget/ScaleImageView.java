/*
 * An image view that keeps a design aspect ratio. After normal measuring, it keeps the measured
 * width and sets the height to width times designHeight / designWidth, both read from XML
 * attributes. It scales only when the flag is on, both design sizes are non-zero, and the measured
 * width differs from the design width.
 */
package com.ebay.kr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

/**
 * layout_width를 match_parent로 지정해서 Size-up을 시킬 때 사용되는 Widget
 *
 */
public class ScaleImageView extends ImageView {

    private float mDesignWidth = 0f;
    private float mDesignHeight = 0f;
    private boolean mNeedScaleUp = true;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read as pixel dimensions; a missing attribute stays 0, which turns
        // scaling off.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScaleImageView, 0, 0);

        try {
            mDesignWidth = a.getDimension(R.styleable.ScaleImageView_designWidth, 0);
            mDesignHeight = a.getDimension(R.styleable.ScaleImageView_designHeight, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading fails.
            a.recycle();
        }
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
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
     * No layout is requested here, so the flag takes effect on the next measure pass.
     */
    public void needScaleUp(boolean needScaleUpFlag){
        this.mNeedScaleUp = needScaleUpFlag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mNeedScaleUp && mDesignWidth != 0f && mDesignHeight != 0f && this.getMeasuredWidth() != mDesignWidth) {
            int width = getMeasuredWidth();
            // E.g. a 360x200 design measured at 720 wide gives a divider of 2.0 and a height of
            // 400; the cast drops any fraction.
            float divider = width / (mDesignWidth * 1.0f);
            int height = (int) (mDesignHeight * divider);
            setMeasuredDimension(width, height);
        }
    }
}
