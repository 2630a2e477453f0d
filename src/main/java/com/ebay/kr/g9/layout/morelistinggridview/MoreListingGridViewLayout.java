/*
 * Lays items out as a paged grid. addItem fills GridRowLayout rows of columnCount items and
 * appends each full row to gridList, where rows past the current page start hidden. After the last
 * addItem, updatePaging appends the unfinished row, works out the page count and shows or hides
 * the more button. Each tap on that button runs showNextPage, which reveals the next pageRowCount
 * rows, and then passes the click to the optional outside listener.
 */
package com.ebay.kr.g9.layout.morelistinggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

public class MoreListingGridViewLayout extends LinearLayout {

    private ViewGroup contentView;

    @ViewId(id = R.id.ll_more_listing_grid_list)
    private LinearLayout gridList;

    private Context context;

    private int leftMargin = 0;
    private int rightMargin = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;

    /**
     * Counts rows appended to gridList, not single items.
     */
    private int itemCount;

    private GridRowLayout currentRow = null;

    /**
     * Rows shown per page. init replaces these -1 defaults with 4 rows and 3 columns.
     */
    private int pageRowCount = -1;
    private int columnCount = -1;
    private int totalPage = 0;
    private int curPage = 1;

    private ViewGroup moreContainer;
    private View moreButton;

    private View.OnClickListener onShowMoreClickListener = null;

    public MoreListingGridViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MoreListingGridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoreListingGridViewLayout(Context context) {
        super(context);

        init(context);
    }

    public void setPageRowCount(int rowCount) {
        this.pageRowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Must be called with non-null views before updatePaging or showNextPage, which use
     * moreContainer and moreButton without a null check. With autoAdd the container is placed
     * inside contentView.
     */
    public void bindMoreButton(ViewGroup moreContainer, View moreButton, boolean autoAdd) {
        if (moreContainer != null && moreButton != null) {
            this.moreContainer = moreContainer;
            this.moreButton = moreButton;

            this.moreButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showNextPage();

                    if (onShowMoreClickListener != null)
                        onShowMoreClickListener.onClick(v);
                }
            });

            if (autoAdd)
                contentView.addView(moreContainer);
        }
    }

    public void setOnShowMoreBtnClickListener(OnClickListener listener) {
        this.onShowMoreClickListener = listener;
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup)inflater.inflate(R.layout.more_listing_grid_view_layout, this, false);

        addView(contentView);

        // Use the setters before the first addItem, since each row takes columnCount when it is
        // created.
        pageRowCount = 4;
        columnCount = 3;
        // Runs after contentView is added, so the inflated grid list is already part of this view
        // when the @ViewId field is bound.
        ViewBinder.bind(this);
    }


    /**
     * Resets the rows only; curPage and totalPage keep their values.
     */
    public void clear() {
        itemCount = 0;
        currentRow = null;

        gridList.removeAllViews();
    }




    public void showNextPage() {


        if (curPage < totalPage) {
            curPage++;

            // Reaching the last page hides the more button and its container.
            if (curPage == totalPage) {
                moreContainer.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }

            // Shows the rows of the new page. With pageRowCount 4 and curPage 2 that is rows 4 to
            // 7, capped at the child count.
            int increment = (pageRowCount * (curPage-1));
            int end = ((pageRowCount * curPage) > gridList.getChildCount()) ? gridList.getChildCount() : (pageRowCount * curPage);
            for (int i=increment; i<end; i++) {
                gridList.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * A full row is appended only when the next item arrives, so the last row stays pending until
     * updatePaging.
     */
    public void addItem(ViewGroup item) {
        if (currentRow == null)
        {
            currentRow = new GridRowLayout(context,columnCount);
        }

        if (currentRow.isFull()) {
            ViewGroup previousItem = currentRow;
            appendRow(previousItem);

            currentRow = new GridRowLayout(context, columnCount);
            currentRow.addItem(item);
        }
        else {
            currentRow.addItem(item);
        }
    }

    public void updatePaging() {
        // Call once after the last addItem. currentRow is not cleared here, so a new batch starts
        // with clear().
        if (currentRow != null) {
            appendRow(currentRow);

            // Ceiling of rows over pageRowCount: 10 rows at 4 per page give 2 + 1 = 3 pages.
            int divRes = (itemCount/pageRowCount);

            int addReminder = 0;
            if (itemCount%pageRowCount != 0 )
                addReminder = 1;

            totalPage =  divRes + addReminder;

            // The button shows only when more than one page exists and the last page is not
            // already open.
            if (totalPage > 1 && curPage != totalPage) {
                moreContainer.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
            }
            else {
                moreContainer.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            }
        }
    }



    private void appendRow(ViewGroup item)
    {

        itemCount++;

        // Rows beyond curPage * pageRowCount start hidden. On page 1 with 4 rows per page, the
        // fifth row and later stay GONE until showNextPage.
        if (itemCount>curPage * pageRowCount) {
            item.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.leftMargin = ScreenUtils.getDP2PXValue(context, leftMargin);
        params.rightMargin = ScreenUtils.getDP2PXValue(context, rightMargin);
        params.bottomMargin = ScreenUtils.getDP2PXValue(context, bottomMargin);
        params.topMargin = ScreenUtils.getDP2PXValue(context, topMargin);

        item.setLayoutParams(params);

        gridList.addView(item);
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
