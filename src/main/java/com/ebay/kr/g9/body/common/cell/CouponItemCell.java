/*
 * Binds a coupon to a list row showing its name, amount, unit and description, and turns two taps
 * into actions. Tapping the info text posts a CouponDetailGuideEvent on the cell's bus. Tapping
 * the download icon sends non-members to login and lets members post a DownloadCouponEvent with
 * the coupon's seq. Both views are tagged for tracking with the row's 1-based position.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.event.CouponDetailGuideEvent;
import com.ebay.kr.g9.display.common.event.DownloadCouponEvent;
import com.ebay.kr.g9.models.lifestyle.Coupon;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.HashMap;

public class CouponItemCell extends G9BaseListCell<Coupon>{
	@ViewId(value=R.id.name_textView) private TextView mNameTextView;
	@ViewId(value=R.id.info_textview) private TextView mInfoTextView;
	@ViewId(value=R.id.desc_textview) private TextView mDescTextView;
	@ViewId(value=R.id.amount_textview) private TextView mAmountTextview;
	@ViewId(value=R.id.unit_textview) private TextView mUnitTextView;
	@ViewId(value=R.id.download_imageview) private ImageView mDownloadImageView;

	public CouponItemCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		// Inflated against this cell so the XML root's layout attributes apply, but not attached
		// here.
		View root = inflater.inflate(R.layout.lifestyle_coupon_item, this, false);
		ViewBinder.bindTo(this, root);
		return root;
	}

	@Override
	public void setData(final Coupon data) {
		super.setData(data);
		mNameTextView.setText(data.getName());
		mAmountTextview.setText(data.getFormattedAmount());
		mUnitTextView.setText(data.getUnit());
		mDescTextView.setText(data.getDescription());

		mInfoTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getEventBus().post(new CouponDetailGuideEvent(data.getName(), data.getDisplayPeriod(), data.getGuideContent()));
			}
		});

		mDownloadImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires the cell's context to be a BaseActivity; the cast fails otherwise.
				Injector injector = ((BaseActivity) getContext()).getInjector();
				UserHelper mUserHelper = injector.getInstance(UserHelper.class);
				HistoryHelper mHistoryHelper = injector.getInstance(HistoryHelper.class);
				if (!UserHelper.isMember()) {
					// After login the user returns to the current history URL, or to the home main
					// URL when there is none.
					String returnUrl = mHistoryHelper.getCurrentUrl() == null ? Urls.getInstance().HomeMainUrl : mHistoryHelper.getCurrentUrl();
					Navigator.getInstance().go(Urls.getInstance().getLoginURL(returnUrl), getContext());
					return;
				} else {
					getEventBus().post(new DownloadCouponEvent(data.getSeq()));
				}

			}
		});

		HashMap map = new HashMap();
		// asn is the 1-based position, e.g. the first row (position 0) sends 1.
		map.put("asn", (getPosition() + 1));
		TrackerFactory.trackerForView(mInfoTextView, "300000078").putParams(map).tagEvent();
		TrackerFactory.trackerForView(mDownloadImageView, "300000077").putParams(map).tagEvent();
	}
}
