/*
 * Renders one brand coupon card the way the cashback card does, with a download button added.
 * setData shows numeric coupon values under 100 as percentages, larger ones as grouped won
 * amounts, and any other text unchanged. The download click sends a tracking log, then sends a
 * non-member to the login page or, for a member, posts a BrandShopCouponDownClickEvent carrying
 * the coupon sequence. The detail click logs and posts a detail-info event tagged "coupon".
 * setData casts the context to BaseActivity to reach the injector, so the cell needs such a
 * context.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCouponCashbackDetailInfoClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCouponDownClickEvent;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.widget.G9TextView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopCouponCell extends G9BaseListCell<BrandShopCouponInfo> {
	@ViewId(value = R.id.brandshop_coupon_wrapper)
	private ViewGroup coupon;
	@ViewId(value = R.id.brandshop_coupon_brandtitle)
	private G9TextView brandTitle;
	@ViewId(value = R.id.brandshop_coupon_info)
	private G9TextView couponInfo;
	@ViewId(value = R.id.brandshop_coupon_unit)
	private TextView couponUnit;
	@ViewId(value = R.id.brandshop_coupon_bottom_contents)
	private G9TextView bottomContents;
	@ViewId(value = R.id.brandshop_coupon_down_wrapper)
	private ViewGroup couponDown;
	@ViewId(value = R.id.brandshop_coupon_down_image)
	private ImageView couponDownImage;
	@ViewId(value = R.id.brandshop_coupon_detail_info_wrapper)
	private LinearLayout detailInfo;
	public static View view;

	public BrandShopCouponCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		view = layoutInflater.inflate(R.layout.brandshop_coupon_cell, null);
		ViewBinder.bindTo(this, view);

		setCouponHeight();
		return view;
	}

	private void setCouponHeight() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same 104:330 ratio as the cashback card, but based on getDisplayWidth rather than
		// getScreenWidth.
		layoutParams.height = ((ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 30)) * 104) / 330;
		coupon.setLayoutParams(layoutParams);
	}

	@Override
	public void setData(final BrandShopCouponInfo info) {
		super.setData(info);
		if (TextUtils.isEmpty(info.BrandName)) {
			brandTitle.setText("");
		} else {
			brandTitle.setText(info.BrandName);
		}
		if (TextUtils.isEmpty(info.CouponInfo)) {
			couponInfo.setText("");
			couponUnit.setText("");
		} else if(info.CouponInfo.matches("\\d+(?:\\.\\d+)?")){
			if (isPercentageCheck(info.CouponInfo)) {
				couponInfo.setText(info.CouponInfo);
				couponUnit.setText("%");
			} else {
				DecimalFormat decFormat = new DecimalFormat("#,###,###");
				// The pattern has no fraction digits, so "1500.7" displays rounded as "1,501" and
				// "15000" as "15,000".
				couponInfo.setText(decFormat.format(Double.parseDouble(info.CouponInfo)));
				couponUnit.setText("원");
			}
		} else {
			couponInfo.setText(info.CouponInfo);
			couponUnit.setText("");
		}

		if (TextUtils.isEmpty(info.BottomText)) {
			bottomContents.setText("");
		} else {
			bottomContents.setText(info.BottomText);
		}

		this.eventBus = getEventBus();
		// The helpers are fetched once per bind and captured by the download listener, which
		// checks membership and the current URL at click time.
		Injector injector = ((BaseActivity) getContext()).getInjector();
		final UserHelper userHelper = injector.getInstance(UserHelper.class);
		final HistoryHelper historyHelper = injector.getInstance(HistoryHelper.class);
		couponDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pdsTrackingLogging(info.BrandGroupSeq, info.asn, "300000077", "utility");
				if (!userHelper.isMember()) {
					// Non-members go to the login URL built around the current URL, falling back
					// to the home main URL when history has none.
					Navigator.getInstance().go(Urls.getInstance().getLoginURL((historyHelper.getCurrentUrl() == null) ? Urls.getInstance().HomeMainUrl : historyHelper.getCurrentUrl()), getContext());
				} else {
					if (eventBus != null) {
						BrandShopCouponDownClickEvent event = new BrandShopCouponDownClickEvent();
						event.couponSeq = info.CouponSeq;
						eventBus.post(event);
					}
				}
			}
		});


		detailInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pdsTrackingLogging(info.BrandGroupSeq, info.asn, "300000078", "link");
				if (eventBus != null) {
					BrandShopCouponCashbackDetailInfoClickEvent event = new BrandShopCouponCashbackDetailInfoClickEvent("coupon", info);
					eventBus.post(event);
				}
			}
		});
	}

	private boolean isPercentageCheck(String couponInfo) {
		if (!TextUtils.isEmpty(couponInfo)) {
			if (Double.parseDouble(couponInfo.replace(",", "")) < 100) {
				return true;
			}
		}
		return false;
	}

	/**
	 * code and type vary between the two click listeners, letting one method log both the download
	 * click and the detail click to the same page path.
	 */
	private void pdsTrackingLogging(int BrandGroupSeq, int asn, String code ,String type) {
		JSONObject logObject = new JSONObject();
		try {
			logObject.put("brandGroupSeq", BrandGroupSeq);
			logObject.put("ASN", asn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PdsTrackerWrapper.sendPdsTrackerLog("/Display/BrandShop/" + BrandGroupSeq, "click", code, type, logObject);
	}
}
