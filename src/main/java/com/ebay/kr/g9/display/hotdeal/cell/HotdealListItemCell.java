/*
 * Extends the large goods cell so each hot-deal click is posted as a HotDealItemClickEvent before
 * it acts. The related area posts type 1 and opens the related items for the item's gdno. The main
 * area posts type 0 and navigates to the item's link.
 */
package com.ebay.kr.g9.display.hotdeal.cell;

import android.content.Context;
import android.view.View;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.event.HotDealItemClickEvent;
import com.ebay.kr.g9.display.data.ItemInfo;

public class HotdealListItemCell extends BigGoodsItemCell {

    public HotdealListItemCell(Context context) {
        super(context);
    }

    @Override
    public void setData(final ItemInfo data) {
        super.setData(data);

        // Listeners are set again on every setData, so a reused cell reports the item bound last.
        // The handler casts the context to BaseActivity, so the cell must live in one.
        getRelatedWrapper().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HotDealItemClickEvent newEvent = new HotDealItemClickEvent(getPosition(), 1, data);
                getEventBus().post(newEvent);
                ((BaseActivity)getContext()).showRelatedItems(data.gdno);
            }
        });

        getViewClickableArea().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HotDealItemClickEvent newEvent = new HotDealItemClickEvent(getPosition(), 0, data);
                getEventBus().post(newEvent);
                Navigator.getInstance().go(getLinkUrl(data), getContext());
            }
        });
    }


}
