/*
 * Builds a home quick-menu grid from a column count and a list of menu items. onCreateView creates
 * an empty full-width GridLayout. setData sets the column count, clears old children and adds one
 * image cell per item. Each cell gets an equal share of the screen width, a 64dp height, and an
 * optional image and click target read from the item's extras.
 */
package com.ebay.kr.g9.display.home.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;

// 홈 퀵메뉴 그리드 셀
public class HomeQuickGridMenuCell extends G9BaseListCell<BaseGridMenuInfo> {
    public HomeQuickGridMenuCell(Context context) {
        super(context);
    }

    private GridLayout gridLayout;

    /**
     * Starts at 1 so a width split made before any setData divides by one.
     */
    private int columnCount = 1;

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        gridLayout = new GridLayout(getContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        gridLayout.setLayoutParams(params);

        return gridLayout;
    }

    @Override
    public void setData(BaseGridMenuInfo data) {
        // The count must be stored before the loop, because createGridCellView divides the screen
        // width by it; a zero count with a non-empty menu would fail that division.
        columnCount = data.columnCount;
        gridLayout.setColumnCount(columnCount);
        // Clearing first keeps a reused cell from showing the previous data's items.
        gridLayout.removeAllViews();

        for(int i = 0 ; i < data.menuList.size() ; i++) {
            View menuCellView = createGridCellView(data.menuList.get(i));
            gridLayout.addView(menuCellView);
        }
    }

    protected View createGridCellView(final BaseGridMenuInfo.MenuItem itemInfo) {
        String imageUrl = null;
        if(itemInfo.extras != null) {
            imageUrl = itemInfo.extras.getString("imageUrl");
        }

        String linkUrl = null;
        if(itemInfo.extras != null) {
            linkUrl = itemInfo.extras.getString("linkUrl");
        }

        // For example, a 1080 px display with 4 columns gives 270 px per item; any remainder is
        // dropped.
        int itemWidth = ScreenUtils.getDisplayWidth(getContext()) / columnCount;

        HomeQuickGridMenuCellView view = new HomeQuickGridMenuCellView(getContext());
        view.setWidth(itemWidth);

        if (!TextUtils.isEmpty(imageUrl)) {
            EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, view);
        }

        if (!TextUtils.isEmpty(linkUrl)) {
            final String clickUrl = linkUrl;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(clickUrl, getContext());
                }
            });
        }

        return view;
    }

    /**
     * Image view that holds its target width until it is attached, since only then does it carry
     * GridLayout params to write into.
     */
    private class HomeQuickGridMenuCellView extends ImageView {
        public HomeQuickGridMenuCellView(Context context) {
            super(context);

            init();
        }

        private int width;

        private void init() {
            setBackground(getResources().getDrawable(R.drawable.home_quick_grid_menu_item));

            // 초기값 목적은 MATCH_PARENT
            width = -1;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();

            // 높이 64dip
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) this.getLayoutParams();
            // The size is applied on attach because the GridLayout params exist only after
            // addView. The cast relies on the parent being a GridLayout.
            params.height = ScreenUtils.getDP2PXValue(getContext(), 64f);
            params.width = width;

            setLayoutParams(params);
        }
    }
}
