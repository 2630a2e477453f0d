/*
 * A list cell that shows the e-coupon usage banner and turns a tap on its touch area into an
 * ECouponUtilizeShowEvent on the cell's event bus. The bus is fetched in setData, so a tap only
 * posts once data has been bound.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.ecoupon.layout.ECouponUtilizeShowEvent;
import com.ebay.kr.g9.models.ecoupon.ECouponUtilizeBannerModel;

public class ECouponUtilizeBannerCell extends G9BaseListCell<ECouponUtilizeBannerModel> {
    @ViewId(R.id.ecoupon_utilize_touch_area)
    private ViewGroup touchArea;
    EventBus eventBus;

    public ECouponUtilizeBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View parent = inflater.inflate(R.layout.ecoupon_utilize_banner_cell, null);
        ViewBinder.bindTo(this, parent);
        return parent;
    }

    @Override
    public void setData(ECouponUtilizeBannerModel model) {
        super.setData(model);

        // The bus is looked up again on every bind; the click listener reads this field when the
        // tap happens.
        eventBus = getEventBus();

        // setOnClickListener replaces any earlier listener, so binding the cell again does not
        // stack handlers.
        touchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no event bus is available, the tap is ignored.
                if(eventBus != null) {
                    ECouponUtilizeShowEvent e = new ECouponUtilizeShowEvent();
                    // The event carries no data; any subscriber for this type decides what to
                    // show.
                    eventBus.post(e);
                }
            }
        });
    }
}
