/*
 * Builds one horizontal row of a grid, giving each added item an equal share of the display width
 * and accepting items until the row holds columnCount of them. Callers set margins with setMargin
 * first, then add items with addGridItemView and check isFull to know when to start a new row.
 */
package com.ebay.kr.g9.layout.morelistinggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.g9.common.ScreenUtils;

public class MoreListingGridViewRowLayout extends LinearLayout {

    public static final int DEFAULT_COLUMN_COUNT = 3;
    private int columnCount = 0;
    private int childCount = 0;
    private Context mContext;
    private int leftDpMargin = 0, rightDpMargin = 0, topDpMargin = 0, bottomDpMargin = 0, gapDpMargin = 4;

    public MoreListingGridViewRowLayout(Context context, final int columnCount) {
        super(context);

        // A column count of zero or less falls back to DEFAULT_COLUMN_COUNT, which also keeps the
        // width division in addGridItemView from dividing by zero; the other constructors apply
        // the same rule.
        this.columnCount = columnCount <= 0 ? DEFAULT_COLUMN_COUNT : columnCount;

        init(context);
    }

    public MoreListingGridViewRowLayout(Context context, AttributeSet attrs, final int columnCount) {
        super(context, attrs);
        this.columnCount = columnCount <= 0 ? DEFAULT_COLUMN_COUNT : columnCount;

        init(context);
    }

    public MoreListingGridViewRowLayout(Context context, AttributeSet attrs, int defStyle, final int columnCount) {
        super(context, attrs, defStyle);
        this.columnCount = columnCount <= 0 ? DEFAULT_COLUMN_COUNT : columnCount;

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The values are in dp and are only read when an item is added, so items added before this
     * call keep the earlier margins.
     */
    public void setMargin(final int leftDpMargin, final int rightDpMargin, final int topDpMargin, final int bottomDpMargin, final int gapDpMargin) {
        this.leftDpMargin = leftDpMargin;
        this.rightDpMargin = rightDpMargin;
        this.topDpMargin = topDpMargin;
        this.bottomDpMargin = bottomDpMargin;
        this.gapDpMargin = gapDpMargin;
    }

    public void addGridItemView(ViewGroup view) {

        ++childCount;

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.bottomMargin = ScreenUtils.getDP2PXValue(this.mContext, this.bottomDpMargin);
        params.topMargin = ScreenUtils.getDP2PXValue(this.mContext, this.topDpMargin);

        int screenWidth = ScreenUtils.getDisplayWidth(this.mContext);

        // The total gap between columns plus a fixed 20 dp is converted and taken off the display
        // width, and the rest is split evenly; with 3 columns and the default gap of 4, (3 - 1) *
        // 4 + 20 = 28 dp, and on a 1080 px display where that converts to 84 px each item gets
        // (1080 - 84) / 3 = 332 px.
        int targetWidth = (screenWidth - ScreenUtils.getDP2PXValue(this.mContext, ((columnCount - 1) * gapDpMargin) + 20)) / columnCount;

        params.width = targetWidth;

        // The counter is raised before this check, so items 1 through columnCount are added; later
        // calls still raise childCount but add no view.
        if (childCount > 1 && childCount < columnCount) {
            this.addView(view, params);
        } else if (childCount == 1) {
            this.addView(view, params);
        } else if (childCount == columnCount) {
            this.addView(view, params);
        }
    }

    /**
     * True exactly when the counter equals columnCount, which is the signal to start a new row.
     */
    public boolean isFull() {
        return childCount == columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
