/*
 * Adapts the shared two-column item card for the best listing: after the parent inflates the card
 * it adjusts padding, and on each bind it shows a rank badge numbered from the item's zero-based
 * index, or hides the badge when the index is -1.
 */
package com.ebay.kr.g9.body.best.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.itemcard.TwoColumnItemCard;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.data.ItemInfo;

public class BestTwoColumnItemCell extends TwoColumnItemCard {

    public BestTwoColumnItemCell(Context context) {
        super(context);
    }

    public BestTwoColumnItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent inflates first, then binding runs on this card. The padding calls then override
     * the parent's values: rlItemInfo gets 22dp top and 0 right padding, and the title text gets
     * 45dp right padding.
     */
    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {

        View view = super.onCreateView(context, inflater);
        ViewBinder.bindTo(this, view);

        rlItemInfo.setPadding(rlItemInfo.getPaddingLeft(), ScreenUtils.getDP2PXValue(getContext(), 22),
                0, rlItemInfo.getPaddingBottom());

        getTvGddescGdnm().setPadding(0,0, ScreenUtils.getDP2PXValue(getContext(), 45), 0);

        return view;
    }

    @Override
    public void setData(ItemInfo data) {
        super.setData(data);

        // The badge shows index + 1. For index 9 the text is "10", two characters, so the badge
        // keeps the fixed card_count_box_size width with no padding. For index 99 the text is
        // "100", three characters, so the badge wraps its content with 3dp side padding. Both
        // paths set the width and padding, because the cell is reused.
        if(data.index != -1) {
            String text = String.valueOf(data.index + 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemCount.getLayoutParams();
            if(text.length() > 2) {
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                itemCount.setPadding(ScreenUtils.getDP2PXValue(getContext(), 3), 0, ScreenUtils.getDP2PXValue(getContext(), 3),0);
            } else {
                params.width = getContext().getResources().getDimensionPixelSize(R.dimen.card_count_box_size);
                itemCount.setPadding(0, 0, 0, 0);
            }
            itemCount.setLayoutParams(params);
            itemCount.setText(text);
            itemCount.setVisibility(View.VISIBLE);
        } else {
            itemCount.setVisibility(View.GONE);
        }

    }
}
