/*
 * Lays out its children as a grid of equal-width columns on top of RelativeLayout. While
 * measuring, it splits the available width into columnCount widths. It then rewrites each child's
 * layout params with RIGHT_OF and BELOW rules that point at its left and upper neighbours, plus
 * margins for the cell spacing. Children fill the grid row by row in child index order. The
 * relayout runs only when flagged, or when the child list differs by identity from the snapshot
 * taken after the last alignment.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class EqualWidthGridLayout extends RelativeLayout {
    private int columnCount = 1;
    private int columnWidths[];
    /**
     * Starts true so the first measure aligns the children. It is cleared after each completed
     * alignment and set again by isReAlignNeeded when the children change.
     */
    private boolean reAlignNeeded = true;

    /**
     * The next id given to a child that has none. It starts at 1 and is incremented on each use.
     */
    private int currentChildId = 1;
    /**
     * Child references captured at the end of the last alignment. They are compared by identity to
     * detect added, removed or reordered children.
     */
    private View[] oldChilds;

    private int horizontalCellSpaceDIP = 0;
    private int verticalCellSpaceDIP = 0;

    public EqualWidthGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EqualWidthGridLayout(Context context) {
        this(context, null);
    }

    public EqualWidthGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Wraps the XML-derived margin params in RelativeLayout.LayoutParams, which is the type
        // resetChildLayoutParams casts to.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(this.getContext(), attrs);
        return new LayoutParams(params);
    }

    public LayoutParams generateLayoutParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new LayoutParams(params);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // 부모 Layout의 레이아웃 파라미터가 wrap_content이면 match_parent로 강제
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        super.setLayoutParams(params);
    }

    /**
     * column의 개수를 설정한다.
     *
     * @param columnCount column 개수
     */
    public void setColumnCount(int columnCount) {
        // Values below 1 are raised to 1, which keeps the division and modulo in getColumnWidths
        // and resetChildLayoutParams from dividing by zero.
        this.columnCount = Math.max(1, columnCount);
    }

    /**
     * 현재 설정된 column의 개수를 반환한다.
     *
     * @return 현재 설정된 column의 개수를 반환
     */
    public int getColumnCount() {
        return this.columnCount;
    }

    /**
     * Returns null for a non-positive width. Otherwise it subtracts the gaps between columns,
     * divides the rest evenly, and gives the remainder pixels one each to the leftmost columns.
     * Example: width 100, 3 columns and 5px spacing leave 90, giving widths 30, 30, 30. Width 101
     * leaves 91, giving 31, 30, 30.
     */
    protected int[] getColumnWidths(int width) {
        int[] columnWidths = null;

        if (width <= 0) {
            columnWidths = null;
        } else {
            int totalHorizontalSpace = getHorizontalCellSpacePx() * (this.columnCount - 1);

            columnWidths = new int[columnCount];

            int columnWidth = (width - totalHorizontalSpace) / columnCount;
            int leftPixel = (width - totalHorizontalSpace) % columnCount;

            for (int index = 0; index < columnCount; ++index) {
                columnWidths[index] = columnWidth;
            }

            for (int index = 0; index < leftPixel; ++index) {
                columnWidths[index % columnCount]++;
            }
        }

        return columnWidths;
    }

    /**
     * Uses the display density; callers cast the float result to int, which truncates it toward
     * zero.
     */
    private float convertToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private int getHorizontalCellSpacePx() {
        return (int) convertToPx(this.horizontalCellSpaceDIP);
    }

    private int getVerticalCellSpacePx() {
        return (int) convertToPx(this.verticalCellSpaceDIP);
    }

    protected void resetChildLayoutParams(int index, View child, int[] columnWidths) {
        // Does nothing when the widths are missing or were computed for a different column count.
        if (columnWidths == null || columnWidths.length != this.columnCount) {
            return;
        }

        if (child != null) {
            // The cast expects RelativeLayout.LayoutParams on the child.
            LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();

            if (childLayoutParams == null) {
                // The default params only become the child's params through setLayoutParams at the
                // end of this method.
                childLayoutParams = (LayoutParams) generateDefaultLayoutParams();
            }

            childLayoutParams.width = columnWidths[index % columnCount];

            // Row-major placement. With 3 columns, index 7 is column 1 of row 2, so it sits right
            // of child 6 and below child 4.
            int columnIndex = index % columnCount;
            int rowIndex = index / columnCount;

            // 새로운 id 부여
            if (child.getId() == View.NO_ID) {
                // RIGHT_OF and BELOW rules refer to neighbours by id, so every child needs one
                // before it can be an anchor.
                child.setId(this.currentChildId++);
            }

            // scroll방향에 상황에 따라 달라지는 부분
            int leftNeighborId = -1;
            int topNeighborId = -1;

            int horizontalCellSpacePx = getHorizontalCellSpacePx();
            int verticalCellSpacePx = getVerticalCellSpacePx();

            // left 정렬대상 id
            if (columnIndex > 0) {
                // Child index - 1 was handled earlier in the same loop, so it already has an id.
                leftNeighborId = getChildAt(index - 1).getId();
            }

            // top 정렬대상 id
            if (rowIndex > 0) {
                topNeighborId = getChildAt(index - columnCount).getId();
            }

            // Left Neighbor를 기준으로 정렬
            if (leftNeighborId != -1) {
                childLayoutParams.addRule(RIGHT_OF, leftNeighborId);

                if (horizontalCellSpacePx > 0) {
                    childLayoutParams.leftMargin = horizontalCellSpacePx;
                }
            } else {
                // Anchor 0 removes any RIGHT_OF rule left from a previous alignment, so a child
                // that moves into the first column returns to the left edge.
                childLayoutParams.addRule(RIGHT_OF, 0);

                if (horizontalCellSpacePx > 0) {
                    // Margins are written only when the spacing is positive; with zero spacing,
                    // whatever margin the child's params already carry stays.
                    childLayoutParams.leftMargin = 0;
                }
            }

            // Top Neighbor를 기준으로 정렬
            if (topNeighborId != -1) {
                childLayoutParams.addRule(BELOW, topNeighborId);

                if (verticalCellSpacePx > 0) {
                    childLayoutParams.topMargin = verticalCellSpacePx;
                }
            } else {
                // As with RIGHT_OF, anchor 0 removes an earlier BELOW rule, so first-row children
                // align to the top.
                childLayoutParams.addRule(BELOW, 0);

                if (verticalCellSpacePx > 0) {
                    childLayoutParams.topMargin = 0;
                }
            }

            child.setLayoutParams(childLayoutParams);
        }
    }

    /**
     * With the flag already set, it returns true. Otherwise, a change in child count or in the
     * view at any index sets the flag again. With no children it returns false and leaves the flag
     * alone.
     */
    protected boolean isReAlignNeeded() {
        if (false == this.reAlignNeeded) {
            int childCount = this.getChildCount();

            if (childCount <= 0) {
                return false;
            }

            if (null == this.oldChilds || this.oldChilds.length != childCount) {
                this.reAlignNeeded = true;
            } else {
                for (int index = 0; index < childCount; ++index) {
                    if (this.getChildAt(index) != this.oldChilds[index]) {
                        this.reAlignNeeded = true;
                        break;
                    }
                }
            }

            if (this.reAlignNeeded) {
                return true;
            }
        }

        return this.reAlignNeeded;
    }

    /**
     * Returns a new array of the current children in index order, or an empty array when there are
     * none.
     */
    protected View[] copyChildrens() {
        View[] childs = new View[0];
        int childCount = this.getChildCount();

        if (0 >= childCount) {
            return childs;
        }

        childs = new View[this.getChildCount()];

        for (int index = 0; index < childCount; ++index) {
            childs[index] = this.getChildAt(index);
        }

        return childs;
    }

    /**
     * Runs before RelativeLayout measures, so the rewritten params are used in the same pass. When
     * the width is UNSPECIFIED or not positive, it returns without clearing the flag, so alignment
     * is retried on a later measure.
     */
    protected void alignChildView(int widthMeasureSpec, int heightMeasureSpec) {
        if (false == this.isReAlignNeeded()) {
            return;
        }

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        if (MeasureSpec.UNSPECIFIED == mode || width <= 0) {
            return;
        }

        int[] childsWidth = this.getColumnWidths(width);

        if (null == childsWidth || 0 == childsWidth.length) {
            return;
        }

        for (int index = 0; index < this.getChildCount(); ++index) {
            resetChildLayoutParams(index, this.getChildAt(index), childsWidth);
        }

        // 동작 완료 후 변경 여부 확인을 위한 참조 배열 copy
        this.oldChilds = this.copyChildrens();
        // Cleared only after every child has been updated and the snapshot taken.
        this.reAlignNeeded = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children's widths and rules must be in place before super.onMeasure measures them.
        alignChildView(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 셀 좌우간격 반환 (DIP, Density-independent Pixel)
     */
    public int getHorizontalCellSpaceDIP() {
        return horizontalCellSpaceDIP;
    }

    /**
     * 셀 좌우간격 설정 (DIP, Density-independent Pixel)
     * 음수는 0으로 보정된다.
     */
    public void setHorizontalCellSpaceDIP(int horizontalCellSpaceDIP) {
        this.horizontalCellSpaceDIP = Math.max(0, horizontalCellSpaceDIP);
    }

    /**
     * 셀 상하간격 반환 (DIP, Density-independent Pixel)
     */
    public int getVerticalCellSpaceDIP() {
        return verticalCellSpaceDIP;
    }

    /**
     * 셀 상하간격 설정 (DIP, Density-independent Pixel)
     * 음수는 0으로 보정된다.
     */
    public void setVerticalCellSpaceDIP(int verticalCellSpaceDIP) {
        this.verticalCellSpaceDIP = Math.max(0, verticalCellSpaceDIP);
    }
}
