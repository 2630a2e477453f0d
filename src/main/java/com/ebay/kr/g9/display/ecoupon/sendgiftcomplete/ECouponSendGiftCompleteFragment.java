/*
 * Shows a coupon gift completion screen with a yes button and a no button. Yes posts a JSON body
 * to the API service holding the coupon number, the contract number and a use flag of "Y". After
 * that request succeeds or fails, the screen opens the my-coupon page on the SSL host. No opens
 * the same page without sending a request. onCreateView reads both numbers and creates the API
 * service and context before init attaches the listeners, so every field the listeners use is set
 * before any click.
 */
package com.ebay.kr.g9.display.ecoupon.sendgiftcomplete;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;

import org.json.JSONException;
import org.json.JSONObject;

public class ECouponSendGiftCompleteFragment extends G9BaseFragment {

    public static final String FRAG_TAG = "ECouponSendGiftCompleteFragment";
    private static final String LOG_TAG = "ECouponSendGiftCompleteFragment";


    @ViewId(value = R.id.ll_ecoupon_sendgift_yes_btn)
    private LinearLayout llYesBtn;

    @ViewId(value = R.id.ll_ecoupon_sendgift_no_btn)
    private LinearLayout llNoBtn;

    private G9ApiService apiService;
    private String couponNo;
    private String contractNo;
    private Context mContext;

    /**
     * Argument keys. onCreateView reads both without a null check, so the fragment must be created
     * with an arguments Bundle.
     */
    public static final String COUPON_NO = "couponNo";
    public static final String CONTR_NO = "contrNo";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getContext()).setCurrentFragment(this);
        View view = inflater.inflate(R.layout.ecoupon_sendgift_complete_layout, container, false);
        // Binding must happen before init, because init attaches listeners to the two injected
        // layouts.
        ViewBinder.bindTo(this, view);

        Bundle bundle = getArguments();
        couponNo = bundle.getString(COUPON_NO);
        contractNo = bundle.getString(CONTR_NO);
        apiService = new G9ApiService(getActivity());
        // Kept for the request callbacks and navigation, which run later, after a click.
        mContext = getActivity();
        init();
        return view;
    }

    private void init() {
        llYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject json = new JSONObject();
                // A JSONException is only logged, and the request is still sent with whichever
                // fields were already put.
                try {
                    json.put("CouponNo", couponNo);
                    json.put("UseYN", "Y");
                    json.put("ContractNo", contractNo);
                } catch (JSONException ex) {
                    EbayLog.e(LOG_TAG, ex.getMessage());
                }
                apiService.setECouponUseYn(json.toString(), new JsonObjectCallback() {
                    @Override
                    public void success(JSONObject result) {
                        String o2oCouponUrl = Urls.getInstance().getHostURLForSSL() + "/Simple.htm#/MyPage/MyECoupon";
                        Navigator.getInstance().go(o2oCouponUrl, mContext);
                    }

                    @Override
                    public void fail(VolleyError error) {
                        if (error.getMessage() != null)
                            EbayLog.e(LOG_TAG, error.getMessage());
                        // After the toast, the failure path opens the same page as success, so the
                        // user leaves this screen either way.
                        Toast.makeText(mContext, "선물완료 처리에 실패하였습니다.", Toast.LENGTH_SHORT).show();

                        String o2oCouponUrl = Urls.getInstance().getHostURLForSSL() + "/Simple.htm#/MyPage/MyECoupon";
                        Navigator.getInstance().go(o2oCouponUrl, mContext);
                    }
                });
            }

        });
        llNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String o2oCouponUrl = Urls.getInstance().getHostURLForSSL() + "/Simple.htm#/MyPage/MyECoupon";
                Navigator.getInstance().go(o2oCouponUrl, mContext);
            }
        });
    }
}
