/*
 * Builds one horizontal row of a grid. Each added item gets an equal share of the display width,
 * and the row counts its items so a caller can tell when it holds columnCount of them.
 */
package com.ebay.kr.g9.layout.morelistinggridview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.g9.common.ScreenUtils;

public class GridRowLayout extends LinearLayout {

    private Context context;

    private int columnCount;
    private int addedCount = 0;

    private int leftMargin = 0;
    private int rightMargin = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;

    private int itemSpacing = 4; // 아이템 간 거리


    public GridRowLayout(Context context, int colCount) {
        super(context);

        // A zero or negative column count falls back to three columns.
        if (colCount<=0)
            colCount = 3;

        columnCount = colCount;

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);
    }


    public void addItem(ViewGroup item) {
        addedCount++;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.bottomMargin = ScreenUtils.getDP2PXValue(context, bottomMargin);
        params.topMargin = ScreenUtils.getDP2PXValue(context, topMargin);


        int deviceWidthPX = ScreenUtils.getDisplayWidth(context);
        // Total gap in dp before conversion: with 3 columns and itemSpacing 4, this is (2*4)+20 =
        // 28 dp, which is then converted to pixels.
        int itemMaginsPX = ScreenUtils.getDP2PXValue(context, ((columnCount-1)*itemSpacing)+20);
        // If that conversion gives 84 px on a 1080 px display, each item is (1080-84)/3 = 332 px
        // wide.
        params.width = (deviceWidthPX-itemMaginsPX)/columnCount;

        // Only calls 1 through columnCount add the view. Later calls still raise addedCount.
        if (addedCount>1 && addedCount<columnCount) {
            addView(item, params);
        }
        else if (addedCount == 1) {
            addView(item, params);
        } else if (addedCount == columnCount)
        {
            addView(item, params);
        }
    }

    public boolean isFull() {
        return (addedCount == columnCount);
    }

    public int getColumnCount() {
        return columnCount;
    }
}
