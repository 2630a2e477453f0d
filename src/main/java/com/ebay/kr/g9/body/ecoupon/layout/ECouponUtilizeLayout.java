/*
 * A popup whose content is the e-coupon usage layout, with a close button that dismisses it. It
 * registers as its own state listener, but both callbacks are empty.
 */
package com.ebay.kr.g9.body.ecoupon.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.popup.PopupView;

public class ECouponUtilizeLayout extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    @ViewId(R.id.close_btn)
    private ViewGroup closeBtn;

    public ECouponUtilizeLayout(Context context) {
        super(context);
        onCreateView();
    }

    public void onCreateView() {
        // The content must be set before binding, or close_btn would not be found and the field
        // would stay null.
        setContentView(R.layout.ecoupon_utilize_layout);
        ViewBinder.bind(this);

        setData();
    }

    /**
     * Only the close button is wired up; close() comes from PopupView.
     */
    public void setData() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onAfterShowed() {

    }

    @Override
    public void onAfterClosed() {

    }
}
