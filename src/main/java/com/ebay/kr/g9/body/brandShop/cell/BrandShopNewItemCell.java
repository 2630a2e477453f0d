/*
 * Renders a brand shop's new-item block with a title, the number of deals, and either a horizontal
 * swipe row of item cards or a single card placed directly in a linear layout. onCreateView
 * inflates the layout and binds the annotated view fields, so it must run before setData uses
 * them. setData picks the branch from the deal count, clears the container it is about to fill,
 * and swaps visibility between the two containers. Each ItemInfo is tagged with a fixed area code
 * and its position before its SwipeItemCard is built.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNewItemModel;
import com.ebay.kr.g9.body.common.itemcard.SwipeItemCard;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.g9.widget.HorizontalSwipeView;

import java.util.ArrayList;

/**
 * 브랜드샵 신상품 정보 출력 셀
 */
public class BrandShopNewItemCell extends G9BaseListCell<BrandShopNewItemModel> {

    @ViewId(id = R.id.brandshop_newitem_title)
    private G9TextView title;

    @ViewId(id = R.id.brandshop_newitem_count)
    private G9TextView totalCount;

    @ViewId(id = R.id.brandshop_newitem_pager)
    private HorizontalSwipeView swipeView;

    @ViewId(id = R.id.brandshop_newitem_one_layout)
    private LinearLayout oneItemLayout;

    private PagerBottomDotIndicator indicator;

    public BrandShopNewItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_newitem_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopNewItemModel model) {
        super.setData(model);

        this.title.setText(model.newGdTitle);
        // The count shown is the size of model.deals, so an empty list shows "0"; model.deals must
        // be non-null or this line throws.
        this.totalCount.setText(String.valueOf(model.deals.size()));

        // Two or more deals use the swipe view. It is cleared first because setSwipeViewItems only
        // appends, and a rebind would otherwise stack the old cards after the new ones.
        if (model.deals.size() > 1) {
            swipeView.removeAllItems();
            swipeView.setVisibility(View.VISIBLE);
            setSwipeViewItems(model.deals);
            oneItemLayout.setVisibility(View.GONE);

        } else if (model.deals.size() > 0) {
            // Exactly one deal takes this branch. With zero deals neither branch runs, so both
            // containers keep the visibility and children from the previous bind.
            oneItemLayout.removeAllViews();
            oneItemLayout.setVisibility(View.VISIBLE);
            swipeView.setVisibility(View.GONE);

            ItemInfo item = model.deals.get(0);
            // The tags are written onto the model's own ItemInfo, not onto a copy, so the deal
            // object carries them after this call.
            item.areaCode = "300000080";
            item.index = 0;

            SwipeItemCard card = new SwipeItemCard(getContext());
            // This path builds the card through createView, while the swipe path calls
            // onCreateView and setData separately.
            View view = card.createView(this.getContext(), item);
            view.setPadding(0, 0, ScreenUtils.getDP2PXValue(this.getContext(), 3.0F), 0);
            oneItemLayout.addView(view);
        }
    }

    /**
     * Appends one card per deal in list order and stamps each item with its index, so a list of
     * three gets indexes 0, 1 and 2.
     */
    private void setSwipeViewItems(ArrayList<ItemInfo> deals) {

        for (int i = 0 ; i < deals.size(); i++) {
            ItemInfo item = deals.get(i);
            SwipeItemCard card = new SwipeItemCard(getContext());
            View v = card.onCreateView(getContext(), LayoutInflater.from(getContext()));

            item.areaCode = "300000080";
            item.index = i;

            card.setData(item);
            // Right padding of 3dp is converted to pixels for the current display and spaces
            // adjacent cards apart.
            v.setPadding(0, 0, ScreenUtils.getDP2PXValue(getContext(), 3.0F), 0);

            swipeView.addItem(v);
        }
    }

    /**
     * A PagerAdapter that builds a fresh SwipeItemCard view per position, tags the item as
     * setSwipeViewItems does, and adds the view to the container. getCount reads itemList, so
     * setItemList must be called before a pager queries the adapter.
     */
    private class NewItemAdapter extends PagerAdapter {

        private ArrayList<ItemInfo> itemList;

        public void setItemList(ArrayList<ItemInfo> list) {
            this.itemList = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SwipeItemCard card = new SwipeItemCard(getContext());
            View v = card.onCreateView(getContext(), LayoutInflater.from(getContext()));
            itemList.get(position).areaCode = "300000080";
            itemList.get(position).index = position;

            card.setData(itemList.get(position));

            container.addView(v);

            v.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }
            );
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem added and returned.
            container.removeView((View)object);
        }
    }
}
