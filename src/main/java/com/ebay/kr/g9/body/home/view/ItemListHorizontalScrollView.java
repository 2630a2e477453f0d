/*
 * Narrows `LazyLoadingScrollView` to `ItemInfo` elements; the three constructors forward to the
 * matching superclass constructors, so the view can be created in code or inflated from XML with
 * attributes and a style.
 */
package com.ebay.kr.g9.body.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ebay.kr.g9.body.common.views.LazyLoadingScrollView;
import com.ebay.kr.g9.display.data.ItemInfo;

public class ItemListHorizontalScrollView extends LazyLoadingScrollView<ItemInfo> {
    public ItemListHorizontalScrollView(Context context) {
        super(context);
    }

    public ItemListHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemListHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
