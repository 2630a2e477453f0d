/*
 * A list cell that fills a horizontal swipe view with one item card per deal in the model. Each
 * bind empties the swipe view, then for each deal creates a SwipeItemCard, builds its view, binds
 * the deal and adds the view with 3dp of right padding as spacing.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.itemcard.SwipeItemCard;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.widget.HorizontalSwipeView;

public class SwipeItemCell extends G9BaseListCell<SwipeItemModel> {

    @ViewId(R.id.vp_category_focus_view_pager)
    HorizontalSwipeView swipeView;

    public SwipeItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.swipe_item_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(SwipeItemModel data) {
        // Without this clear, a reused cell would keep the previous model's cards in front of the
        // new ones.
        swipeView.removeAllItems();
        for (int i = 0; i < data.deals.size(); i++) {
            ItemInfo item = data.deals.get(i);
            SwipeItemCard itemCard = new SwipeItemCard(getContext());
            // The card is not placed by a list, so its view is created here by hand before setData
            // fills it.
            View view = itemCard.onCreateView(getContext(), LayoutInflater.from(getContext()));
            itemCard.setData(item);
            // This replaces any padding set on the card's root view, leaving only a 3dp gap on the
            // right.
            view.setPadding(0, 0, ScreenUtils.getDP2PXValue(getContext(), 3.0F), 0);
            swipeView.addItem(view);
        }
    }
}
