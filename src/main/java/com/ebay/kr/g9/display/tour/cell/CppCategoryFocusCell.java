/*
 * Shows a category's focus deals as a horizontally paged strip inside one list row, with left and
 * right arrow buttons and a current/total page label. On each bind, setData builds a private pager
 * adapter over the model's deal list, wires both arrows to step the pager with wraparound, and
 * installs a page listener. The listener and the arrows share the currentPosition field: the
 * listener writes it when a page is selected, and the arrows read it to pick the next page. Each
 * page is a freshly created big goods item view filled from one deal.
 */
package com.ebay.kr.g9.display.tour.cell;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.common.cell.SimpleBigGoodsItemCell;
import com.ebay.kr.g9.display.common.entity.CategoryFocusModel;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.widget.LoopViewPager;

import java.util.ArrayList;

public class CppCategoryFocusCell extends G9BaseListCell<CategoryFocusModel> {

    // DEFINE
    private static final String		LOG_TAG = "CppCategoryFocusCell";

    // UI
    @DeclareView(id = R.id.vp_category_focus_view_pager)
    private LoopViewPager viewPager;
    @DeclareView(id = R.id.category_lp_flipper_left_arw)
    private Button btnCatefocusLeft;
    @DeclareView(id = R.id.category_lp_flipper_right_arw)
    private Button btnCatefocusRight;
    @DeclareView(id = R.id.category_lp_flipper_pagenum)
    private TextView tvCatefocusPage;
    @DeclareView(id = R.id.category_lp_flipper_totpagenum)
    private TextView tvCatefocusTotalPage;

    // FIELD
    private int currentPosition;

    // CLASS
    public CppCategoryFocusCell(Context context) {
        super(context);
    }

    public CppCategoryFocusCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.cpp_listing_categoryfocus_layout, null);
        DeclareViewMapper.map(this, convertView);
        return convertView;
    }

    /**
     * A new adapter and new listeners are made on every bind, so a reused cell never pages through
     * the previous model's deals. The total label comes from categoryFocusModel.total, not from
     * the size of deals. currentPosition is reset to 0 with the new adapter and changes when a
     * page is selected.
     */
    @Override
    public void setData(CategoryFocusModel categoryFocusModel) {

        // 1. 어댑터
        final CppCategoryFocusAdapter adapter = new CppCategoryFocusAdapter();

        // 2. 아이템 설정
        adapter.setItemList(categoryFocusModel.deals);

        // 3. 전체 페이지 설정
        tvCatefocusTotalPage.setText(String.format("%d", categoryFocusModel.total));

        // 4. 페이징 버튼 설정
        btnCatefocusLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int moveTo;
                // Stepping left from the first page wraps to the last: with 5 deals and
                // currentPosition 0, moveTo becomes 4.
                if (currentPosition - 1 < 0) moveTo = adapter.getCount() - 1;
                else moveTo = currentPosition - 1;
                viewPager.setCurrentItem(moveTo);
            }
        });
        btnCatefocusRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int moveTo;
                // Stepping right from the last page wraps to the first: with 5 deals and
                // currentPosition 4, 4 + 1 >= 5, so moveTo becomes 0.
                if (currentPosition + 1 >= adapter.getCount()) moveTo = 0;
                else moveTo = currentPosition + 1;
                viewPager.setCurrentItem(moveTo);
            }
        });

        // 4. 페이저 설정
        viewPager.setAdapter(adapter);
        currentPosition = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Labels are 1-based while pager positions are 0-based, so position 2 shows as 3.
                tvCatefocusPage.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pager adapter over one bind's deal list; it keeps the list reference it is given, and each
     * page view is built on demand and removed when the pager discards it.
     */
    private class CppCategoryFocusAdapter extends PagerAdapter {

        private ArrayList<ItemInfo> itemList;

        public void setItemList(ArrayList<ItemInfo> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view itself as the key, so a view matches
            // its key only when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The item cell is used only to inflate and fill the page view; the view it returns,
            // not the cell, is what gets added to the container.
            SimpleBigGoodsItemCell itemView = new SimpleBigGoodsItemCell(getContext());
            View v = itemView.onCreateView(getContext(), LayoutInflater.from(getContext()));
            itemView.setData(itemList.get(position));
            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The key is the view added in instantiateItem, so the cast recovers that view for
            // removal.
            container.removeView((View) object);
        }

    }
}
