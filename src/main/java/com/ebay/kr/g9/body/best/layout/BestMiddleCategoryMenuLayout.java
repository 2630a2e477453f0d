/*
 * Fills a bottom-up list menu with category names. Each ListingCategoryItemInfo becomes a
 * BottomUpListItemModel holding its position and Name, and the list goes to the menu's adapter
 * together with the menu's event bus.
 */
package com.ebay.kr.g9.body.best.layout;

import android.content.Context;

import com.ebay.kr.g9.body.common.views.BottomUpListMenu;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.models.common.BottomUpListItemModel;

import java.util.ArrayList;

public class BestMiddleCategoryMenuLayout extends BottomUpListMenu<ListingCategoryItemInfo> {

    public BestMiddleCategoryMenuLayout(Context context) {
        super(context);
    }

    /**
     * super.setData runs first, then models are appended to itemList, so each index equals the
     * item's position in items, starting at 0.
     */
    @Override
    public void setData(ArrayList<ListingCategoryItemInfo> items) {
        super.setData(items);

        int index = 0;
        for(ListingCategoryItemInfo item : items) {
            BottomUpListItemModel model = new BottomUpListItemModel();
            model.index = index++;
            model.title = item.Name;
            itemList.add(model);
        }
        listAdapter.setEventBus(getEventBus());
        listAdapter.setDataList(itemList);
    }
}
