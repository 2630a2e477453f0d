/*
 * Renders one brand cell of the lifestyle brand grid. The constructor inflates a cell whose width
 * is a third of the screen, and update() fills it from a Brand model. Tapping the cell flips the
 * check mark and the model's selected flag together. When an EventBus was supplied, the tap also
 * posts a BrandChangedEvent with the brand's sequence number, name and new state, and each
 * update() tags the cell for view tracking.
 */
package com.ebay.kr.g9.body.common.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.models.lifestyle.Brand;
import com.ebay.kr.montelena.TrackerFactory;

/**
 *	라이프스타일 > 브랜드 Grid View
 */
public class LifeStyleBrandGridItemLayout extends LinearLayout {
	@ViewId(R.id.brand_imageview) private ImageView ivBrand;
	@ViewId(R.id.promotion_tag_textview) private TextView tvpromotionTag;
	@ViewId(R.id.check_imageview) private ImageView ivCheck;
	@ViewId(R.id.rl_lifestyle_brand_grid_item_wrapper) ViewGroup rlLiefeStyleBrandWrapper;

	private Context mContext;
	/**
	 * Null when built with the one-argument constructor; clicks then toggle selection without
	 * posting any event.
	 */
	private EventBus mEventBus;

	public LifeStyleBrandGridItemLayout(Context context) {
		super(context);
		mContext = context;

		init();
	}

	public LifeStyleBrandGridItemLayout(Context context, EventBus eventBus) {
		super(context);
		mContext = context;
		mEventBus = eventBus;

		init();
	}

	private void init() {
		final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching so it can be added below with explicit pixel dimensions
		// instead of the layout's own params.
		final View view = inflater.inflate(R.layout.lifestyle_brand_finder_item, this,
				false);
		// 한 줄에 3개씩, 높이는 48dp 고정
		int rowH = ScreenUtils.getDP2PXValue(getContext(), 48);
		int rowV = ScreenUtils.getDP2PXValue(getContext(), 24 + 9);
		// Subtracts 33dp of horizontal spacing before splitting the width; e.g. on a 1080px screen
		// at 3x density, (1080 - 99) / 3 = 327px per cell, with a 144px height.
		int lineW = (ScreenUtils.getDisplayWidth(mContext) - rowV) / 3;
		addView(view, new LayoutParams(lineW, rowH));

		// Runs after addView so the inflated views are inside this layout when the annotated
		// fields are resolved.
		ViewBinder.bind(this);
	}

	public void update(final Brand brandInfo) {
		EbayImageLoader.getInstance().displayImage(getContext(),
				brandInfo.getImageUrl(), ivBrand, new EbayImageLoader.EbayImageOptions().setFade(true));
		ivBrand.setContentDescription(brandInfo.getName());

		final String promotionTag = brandInfo.getPromotionTagText();
		if (!TextUtils.isEmpty(promotionTag)) {
			tvpromotionTag.setText(promotionTag);
			tvpromotionTag.setVisibility(VISIBLE);
		} else {
			tvpromotionTag.setVisibility(GONE);
		}

		if (brandInfo.isSelected()) {
			ivCheck.setVisibility(View.VISIBLE);
		} else {
			ivCheck.setVisibility(View.GONE);
		}

		// Each update() installs a fresh listener that replaces the previous one, so the click
		// always acts on the latest Brand.
		rlLiefeStyleBrandWrapper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current state is read from the check icon, not the model, and the event
				// reports the inverted value as the new selection.
				boolean checked = ivCheck.getVisibility() == View.VISIBLE;

				if(checked){
					ivCheck.setVisibility(View.GONE);
				}else{
					ivCheck.setVisibility(View.VISIBLE);
				}

				brandInfo.setSelected(!brandInfo.isSelected());

				long seqNo = brandInfo.getSeq();
				String brandName = brandInfo.getName();

				BrandChangedEvent event = new BrandChangedEvent(Long.toString(seqNo), brandName, !checked);
				if (mEventBus != null) {
					mEventBus.post(event);
				}
			}
		});

		TrackerFactory.trackerForView(rlLiefeStyleBrandWrapper, "300001485").withModel(brandInfo).tagEvent();
	}
}
