/*
 * Renders one brand cashback card. onCreateView inflates and binds the layout and fixes the card
 * height from the screen width. setData then fills the brand title, amount, unit suffix and bottom
 * text from a BrandShopCashbackInfo. The amount is read as a number: values under 100 get the
 * percent suffix and larger ones become a thousands-grouped won amount. Tapping the detail area
 * first sends a tracking log, then posts a detail-info event tagged "cashback" with the same info
 * when an event bus is set.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCouponCashbackDetailInfoClickEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.widget.G9TextView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopCashbackCell extends G9BaseListCell<BrandShopCashbackInfo> {
	@ViewId(value = R.id.brandshop_cashback_wrapper)
	private ViewGroup cashback;
	@ViewId(value = R.id.brandshop_cashback_brandtitle)
	private G9TextView brandTitle;
	@ViewId(value = R.id.brandshop_cashback_info)
	private G9TextView cashbackInfo;
	@ViewId(value = R.id.brandshop_cashback_unit)
	private TextView cashbackUnit;
	@ViewId(value = R.id.brandshop_cashback_bottom_contents)
	private G9TextView bottomContents;
	@ViewId(value = R.id.brandshop_cashback_detail_info_wrapper)
	private LinearLayout detailInfo;

	public BrandShopCashbackCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.brandshop_cashback_cell, null);
		ViewBinder.bindTo(this, view);

		setCashbackHeight();
		return view;
	}

	private void setCashbackHeight() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Keeps the card at a 104:330 ratio of the width left after subtracting the value returned
		// for 30 from the screen width. Multiplying before dividing keeps integer precision: a
		// width of 1080 with 90 subtracted gives 990 * 104 / 330 = 312.
		layoutParams.height = ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 30)) * 104) / 330;
		cashback.setLayoutParams(layoutParams);
	}

	@Override
	public void setData(final BrandShopCashbackInfo info) {
		super.setData(info);
		if (TextUtils.isEmpty(info.BrandName)) {
			brandTitle.setText("");
		} else {
			brandTitle.setText(info.BrandName);
		}
		if(TextUtils.isEmpty(info.CashbackInfo)){
			cashbackInfo.setText("");
			cashbackUnit.setText("");
		}else if(isPercentageCheck(info.CashbackInfo)){
			cashbackInfo.setText(info.CashbackInfo);
			cashbackUnit.setText("% 캐시백");
		}else{
			DecimalFormat decFormat = new DecimalFormat("#,###,###");
			// Commas are removed before parsing and re-added by the pattern, so "3000" and "3,000"
			// both display as "3,000".
			cashbackInfo.setText(decFormat.format(Integer.parseInt(info.CashbackInfo.replace(",", ""))));
			cashbackUnit.setText("원 캐시백");
		}

		if (TextUtils.isEmpty(info.BottomText)) {
			bottomContents.setText("");
		} else {
			bottomContents.setText(info.BottomText);
		}
		// eventBus is refreshed on every bind; the click listener below reads this field when the
		// click happens, so it posts to the bus set here.
		this.eventBus = getEventBus();
		detailInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pdsTrackingLogging(info.BrandGroupSeq, info.asn);
				if (eventBus != null) {
					BrandShopCouponCashbackDetailInfoClickEvent event = new BrandShopCouponCashbackDetailInfoClickEvent("cashback", info);
					eventBus.post(event);
				}
			}
		});
	}

	private boolean isPercentageCheck(String cashbackInfo) {
		if(!TextUtils.isEmpty(cashbackInfo)){
			if(Integer.parseInt(cashbackInfo.replace(",","")) < 100){
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends a click log for the page path built from the brand group number, with the brand group
	 * and ASN as the JSON payload. A JSONException is only printed, so the log is still sent with
	 * whatever keys were added.
	 */
	private void pdsTrackingLogging(int BrandGroupSeq, int asn){
		JSONObject logObject = new JSONObject();
		try {
			logObject.put("brandGroupSeq", BrandGroupSeq);
			logObject.put("ASN", asn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PdsTrackerWrapper.sendPdsTrackerLog("/Display/BrandShop/"+BrandGroupSeq, "click", "300000079", "link", logObject);
	}
}
