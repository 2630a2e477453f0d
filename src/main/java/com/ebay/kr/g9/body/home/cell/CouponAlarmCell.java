/*
 * Shows a coupon-issued alarm row with the customer's name and message texts, and opens the
 * discount coupon page when tapped. setData fills the texts according to AlarmMsgType and wires
 * both click listeners. The close button hides the cell at once, posts a CouponAlarmCloseEvent for
 * listeners on the event bus, and then reports the dismissal of MasterSeq to the server without
 * acting on the reply.
 */
package com.ebay.kr.g9.body.home.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.home.event.CouponAlarmCloseEvent;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.home.entity.AlarmModel;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONObject;

public class CouponAlarmCell extends G9BaseListCell<AlarmModel> {

    @ViewId(value = R.id.alarm_admin_text)
    private TextView adminText;
    @ViewId(value = R.id.alarm_text)
    private G9TextView  couponText;
    @ViewId(value = R.id.coupon_cell)
    private ViewGroup couponCell;
    @ViewId(value = R.id.coupon_close_btn_wrapper)
    private ViewGroup closeBtn;
    @ViewId(value = R.id.customer_name)
    private G9TextView customerName;

    public CouponAlarmCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.home_coupon_alarm_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final AlarmModel data) {
        super.setData(data);

        // Type "A" shows both lines, with AlarmMsg2 followed by a fixed Korean suffix. Type "B"
        // hides the admin line and sets only the coupon text. Any other type leaves both views as
        // inflation or an earlier bind left them.
        if (TextUtils.equals("A", data.AlarmMsgType)) {
            couponText.setVisibility(View.VISIBLE);
            adminText.setVisibility(View.VISIBLE);
            couponText.setText(data.AlarmMsg1);
            adminText.setText(data.AlarmMsg2 + "종 발급해 드렸습니다.");
        } else if (TextUtils.equals("B", data.AlarmMsgType)) {
            adminText.setVisibility(View.GONE);
            couponText.setText(data.AlarmMsg1);
        }

        couponCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The coupon page address is the current host plus a fixed path with a hash
                // fragment. The tracking log, with a fixed area code and no payload, is sent after
                // navigation is started.
                String url = Urls.getInstance().getHostURL() + "/MyInfo.htm#/MyPage/G9DiscountCoupon";
                Navigator.getInstance().go(url, getContext());
                PdsTrackerWrapper.sendPdsTrackerLog(Urls.getInstance().getHomeUrl(), "click", "300000162", "link", (JSONObject) null);
            }
        });

        // The customer name is shown with a fixed honorific suffix appended.
        customerName.setText(data.CustNm + "님!");

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close(data.MasterSeq);
            }
        });
    }

    /**
     * The cell view is hidden first, so the row disappears without waiting for the network. The
     * event is posted only when an eventBus has been set on the cell. The setCouponAlarm callbacks
     * are empty, so a failed request leaves the cell hidden and nothing else happens.
     */
    private void close(long masterSeq) {
        this.setVisibility(View.GONE);

        CouponAlarmCloseEvent event = new CouponAlarmCloseEvent();
        if (eventBus != null)
            eventBus.post(event);

        new ServiceApi(getContext()).setCouponAlarm(masterSeq, new ResultCallback() {

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete(Object object) {

            }
        });
    }
}
