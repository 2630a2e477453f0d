/*
 * Draws a background whose border shows only on the chosen sides. A GradientDrawable with a full
 * stroke and fill is wrapped in a LayerDrawable, and each unwanted side is pushed outward by the
 * stroke width so that edge falls outside the view's bounds. XML attributes feed
 * setBorderedBackground during construction, and the same method can be called later to redraw
 * with new values.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ebay.kr.g9.R;

public class BorderLayout extends RelativeLayout {
    /**
     * Copies of the last values applied by setBorderedBackground; changing them directly does not
     * redraw the background.
     */
    private int borderColor;
    private int solidColor;
    private int width;
    protected boolean bottom;
    protected boolean left;
    protected boolean right;
    protected boolean top;

    /**
     * This constructor skips init, so the view has no border background until
     * setBorderedBackground is called.
     */
    public BorderLayout(Context context) {
        super(context);
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public BorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderLayout);

            try {
                // Indices must match the attribute order in
                // R.styleable.BorderLayout; unset attributes default to zero or
                // false.
                this.width = typedArray.getDimensionPixelSize(R.styleable.BorderLayout_borderStrokeWidth, 0);
                this.borderColor = typedArray.getColor(R.styleable.BorderLayout_borderStrokeColor, 0);
                this.solidColor = typedArray.getColor(R.styleable.BorderLayout_borderSolidColor, 0);
                this.left = typedArray.getBoolean(R.styleable.BorderLayout_borderLeft, false);
                this.top = typedArray.getBoolean(R.styleable.BorderLayout_borderTop, false);
                this.right = typedArray.getBoolean(R.styleable.BorderLayout_borderRight, false);
                this.bottom = typedArray.getBoolean(R.styleable.BorderLayout_borderBottom, false);
                this.setBorderedBackground(this.left, this.top, this.right, this.bottom, this.width, this.borderColor, this.solidColor);
            } finally {
                // Runs even if reading an attribute throws, so the pooled TypedArray is always
                // returned.
                typedArray.recycle();
            }
        }
    }

    public void setBorderedBackground(boolean left, boolean top, boolean right, boolean bottom, int width, int borderColor, int solidColor) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.borderColor = borderColor;
        this.solidColor = solidColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(width, borderColor);
        gradientDrawable.setGradientType(0);
        gradientDrawable.setColor(solidColor);
        Drawable[] layers = {gradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Example: width 3 with only bottom true gives insets -3, -3, -3, 0. The left, top and
        // right strokes then lie 3 px outside the view and are clipped away, leaving only the
        // bottom line, while the fill still covers the whole view.
        layerDrawable.setLayerInset(0,
                left ? 0 : -width,
                top ? 0 : -width,
                right ? 0 : -width,
                bottom ? 0 : -width);
        this.setBackground(layerDrawable);
    }
}
