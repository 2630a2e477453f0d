/*
 * Shows up to two items from an external result list side by side in the no-result part of the
 * search. setData fills the first card from item 0 and the second card from item 1. When there is
 * no second item, the second card is hidden but keeps its space. Each filled card opens its item's
 * link when tapped and logs the goods code with the card's position, 1 or 2.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.itemcard.NoResultGmktItemCard;
import com.ebay.kr.g9.models.srp.GmktResultInfo;
import com.ebay.kr.g9.models.srp.GmktResultInfo.GmktResultItemInfo;

import java.util.ArrayList;

public class NoResultGmktItemCell extends G9BaseListCell<GmktResultInfo> {

    @ViewId(R.id.small_gmkt_item_view_1)
    private NoResultGmktItemCard smallView_1;

    @ViewId(R.id.small_gmkt_item_view_2)
    private NoResultGmktItemCard smallView_2;

    public NoResultGmktItemCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.search_no_result_gmkt_small_row, null);

        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final GmktResultInfo data) {

        // A missing level of the model ends the bind early, leaving both cards as an earlier bind
        // set them.
        if (data == null || data.Data == null || data.Data.Item == null) {
            return;
        }
        final ArrayList<GmktResultItemInfo> itemList = data.Data.Item;

        // An empty item list also returns before either card is touched.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        GmktResultItemInfo itemInfo_0 = itemList.get(0);
        if (itemInfo_0 != null) {
            smallView_1.setItem(itemInfo_0);
            smallView_1.update();
            smallView_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(itemList.get(0).LinkURL));
                    getContext().startActivity(intent);
                    // Position 1 is sent for the first card, matching list index 0.
                    PdsTrackerWrapper.sendGmktSearchResultLog(data.keyword, data.encodedKeyword, itemList.get(0).GoodsCode, 1);
                }
            });
        }

        // A one-item list makes itemInfo_1 null, so only the first card is shown.
        GmktResultItemInfo itemInfo_1 = itemList.size() > 1 ? itemList.get(1) : null;
        if (itemInfo_1 != null) {
            // Visibility is restored here because an earlier bind with a single item may have
            // hidden this card.
            smallView_2.setVisibility(View.VISIBLE);
            smallView_2.setItem(itemInfo_1);
            smallView_2.update();
            smallView_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(itemList.get(1).LinkURL));
                    getContext().startActivity(intent);
                    PdsTrackerWrapper.sendGmktSearchResultLog(data.keyword, data.encodedKeyword, itemList.get(1).GoodsCode, 2);
                }
            });
        } else {
            // INVISIBLE keeps the card's space in the layout, unlike GONE.
            smallView_2.setVisibility(View.INVISIBLE);
        }

    }
}
