/*
 * A thin subclass of SearchDetailLayerListingLayout that adds no behaviour of its own. Each of its
 * four constructors passes its arguments unchanged to the matching superclass constructor, so the
 * view can be inflated from XML or built in code.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;

public class DetailSearchLayout extends SearchDetailLayerListingLayout {

    public DetailSearchLayout(Context context) {
        super(context);
    }

    public DetailSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailSearchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailSearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
