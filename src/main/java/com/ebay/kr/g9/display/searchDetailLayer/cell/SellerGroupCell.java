/*
 * Renders one seller-group row: name, grouped count, checkbox and an optional promotion label. The
 * label comes from CategoryHelper, keyed by the model code parsed as an integer, and its wrapper
 * is hidden whenever no label text results. Toggling the checkbox, directly or by tapping the row,
 * records a tracking event with the asn and seller name. It then posts a SellerGroupChangedEvent
 * with the code and new checked state.
 */
package com.ebay.kr.g9.display.searchDetailLayer.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SellerGroupModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.SellerGroupChangedEvent;
import com.ebay.kr.g9.widget.G9TextView;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.HashMap;

public class SellerGroupCell extends G9BaseListCell<SellerGroupModel> {

    /**
     * Tag passed to EbayLog when the code cannot be parsed.
     */
    private static final String LOG_TAG = "SellerGroupCell";

    @ViewId(R.id.tv_mall_name)
    private G9TextView tvMallName;
    @ViewId(R.id.tv_mall_count)
    private TextView tvMallCount;
    @ViewId(R.id.checkbox_mall)
    private CheckBox checkBox;
    @ViewId(R.id.rl_wrapper)
    private RelativeLayout rlWrapper;
    @ViewId(R.id.tv_mall_promotion)
    private TextView tvMallPromotion;
    @ViewId(R.id.fl_wrapper)
    private FrameLayout promotionWrapper;

    public SellerGroupCell(final Context context) {
        super(context);
    }

    @Override
    public View onCreateView(final Context context, final LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.search_detail_layer_mall_seller_group_cell, null);
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final SellerGroupModel data) {
        tvMallName.setText(data.name);
        // Count is shown with locale grouping, e.g. 1500 as "1,500" where commas group digits.
        tvMallCount.setText(String.format("%,d", data.count));

        try {
            // The code must be a decimal integer. A null or non-numeric code throws
            // NumberFormatException, which is logged. The promotion label is then cleared and its
            // wrapper hidden.
            final int sellerType = Integer.parseInt(data.code);
            final String promotionText = CategoryHelper.getInstance().getSellerPromotionText(sellerType);
            // Both null and empty text count as no promotion; the label is then blanked as well as
            // hidden, so no earlier text remains.
            if (!TextUtils.isEmpty(promotionText)) {
                tvMallPromotion.setText(promotionText);
                promotionWrapper.setVisibility(View.VISIBLE);
            } else {
                tvMallPromotion.setText("");
                promotionWrapper.setVisibility(View.GONE);
            }
        } catch (final NumberFormatException e) {
            EbayLog.e(LOG_TAG, e.getMessage());
            tvMallPromotion.setText("");
            promotionWrapper.setVisibility(View.GONE);
        }

        // setChecked does not invoke the click listener, so binding the state neither tracks nor
        // posts an event.
        checkBox.setChecked(data.checked);

        final EventBus eventBus = getEventBus();
        // Replaced on each bind so the closure uses the current data; by the time onClick runs the
        // checkbox has already toggled.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("asn", data.asn);
                map.put("seller_name", data.name);
                // Tracking runs before the event is posted, on every click, whether the box became
                // checked or unchecked.
                TrackerFactory.trackerForView(checkBox, "300001490").putParams(map).setEnabled(true).tagEvent();
                final SellerGroupChangedEvent event = new SellerGroupChangedEvent(data.code, checkBox.isChecked());
                eventBus.post(event);
            }
        });

        rlWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Row taps go through performClick, which toggles the box and runs the listener
                // above.
                checkBox.performClick();
            }
        });
    }
}
