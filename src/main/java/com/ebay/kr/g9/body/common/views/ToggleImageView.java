/*
 * An ImageView that switches between two drawables, given by the onImage and offImage XML
 * attributes, and records which one is showing in isOn. Only when both attributes are set does it
 * start in the off state and flip on each tap. setOn, setOff and toggle change the state in code,
 * and getIsOn reads it.
 */
package com.ebay.kr.g9.body.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.g9.R;

public class ToggleImageView extends ImageView {
    private final String LOG_TAG = "ToggleImageView";

    /**
     * Drawable resource ids; 0 when the attribute is not given.
     */
    private int onImageId;
    private int offImageId;
    private boolean isOn = false;

    public ToggleImageView(Context context) {
        super(context);

        init(null);
    }

    public ToggleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(attrs);
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleImageView);

        try {
            onImageId = typedArray.getResourceId(R.styleable.ToggleImageView_onImage, 0);
            offImageId = typedArray.getResourceId(R.styleable.ToggleImageView_offImage, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // Both ids must be non-zero for the view to take the off image and a click listener;
        // otherwise it behaves as a plain ImageView.
        if (onImageId != 0 && offImageId != 0) {
            setImageResource(offImageId);
            isOn = false;

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps go through setOn/setOff, so the state and the image change together.
                    if (isOn)
                        setOff();
                    else
                        setOn();
                }
            });
        }
    }

    public void setOff() {
        isOn = false;
        setImageResource(offImageId);
    }

    public void setOn() {
        isOn = true;
        setImageResource(onImageId);
    }

    /**
     * Has the same effect as a tap, but can be called from code.
     */
    public void toggle() {
        isOn = !isOn;

        if (isOn)
            setImageResource(onImageId);
        else
            setImageResource(offImageId);
    }

    public boolean getIsOn() { return isOn; }
}
