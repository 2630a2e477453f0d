/*
 * RelativeLayout that can only be built in code, since it has only a Context constructor;
 * attaching defers to the parent class.
 */
package com.ebay.kr.g9.layout;

import android.content.Context;
import android.widget.RelativeLayout;

public class WindowAttachLayout extends RelativeLayout {
    public WindowAttachLayout(Context context) {
        super(context);
        this.setup();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void setup() {
    }
}
