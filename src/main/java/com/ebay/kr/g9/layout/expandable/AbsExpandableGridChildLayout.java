/*
 * Models one expandable panel as a LinearLayout that toggle shows or hides by flipping a closed
 * flag and mapping it to GONE or VISIBLE.
 */
package com.ebay.kr.g9.layout.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsExpandableGridChildLayout extends LinearLayout {
    /**
     * Starts true, so the first toggle call sets VISIBLE and the next one sets GONE again.
     */
    protected boolean isClosed = true;

    public AbsExpandableGridChildLayout(Context context) {
        super(context);
    }

    public AbsExpandableGridChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsExpandableGridChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbsExpandableGridChildLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void toggle() {
        this.isClosed = !isClosed;

        if (isClosed) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
        }
    }
}
