/*
 * Adds a fixed gap after each RecyclerView item. The enum given at construction decides whether
 * the gap goes on the item's right edge or its bottom edge.
 */
package com.ebay.kr.g9.display.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels, exactly as passed in; no dp conversion is done here.
     */
    private final int DIVIDER_SIZE;
    private final DIVIDER_TYPE dividerType;

    public DividerSpaceItemDecoration(DIVIDER_TYPE dividerType, int DIVIDER_SIZE) {
        this.DIVIDER_SIZE = DIVIDER_SIZE;
        this.dividerType = dividerType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Only one edge is set, so the last item also gets the gap. For example, size 8 with
        // VERTICAL gives every item bottom = 8.
        switch (dividerType) {
            case HORIZONTAL:
                outRect.right = DIVIDER_SIZE;
                break;
            case VERTICAL:
                outRect.bottom = DIVIDER_SIZE;
                break;
        }
    }

    public enum DIVIDER_TYPE{
        HORIZONTAL, VERTICAL
    }
}
