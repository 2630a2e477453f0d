/*
 * RelativeLayout base for menu items; subclasses supply the selection and reset behaviour.
 */
package com.ebay.kr.g9.layout.container;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class SelectableMenuLayout extends RelativeLayout implements SelectableMenuItem {
    public SelectableMenuLayout(Context context) {
        super(context);
    }
}
