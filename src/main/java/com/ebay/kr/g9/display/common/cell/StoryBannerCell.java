/*
 * Shows a story banner card: a full-width image whose height scales with screen width, four text
 * lines, a tap target and a tracking event. onCreateView inflates the layout and binds the fields.
 * Each setData call resizes and loads the image and sets the texts. It also replaces the row's
 * click listener and tags the tracking event once per call.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.StoryBannerCard;
import com.ebay.kr.montelena.TrackerFactory;

public class StoryBannerCell extends G9BaseListCell<StoryBannerCard> {
	@ViewId(value = R.id.bannerImageView)
	private ImageView mBannerImageView;
	@ViewId(value = R.id.keywordTextView)
	private TextView mKeywordTextView;
	@ViewId(value = R.id.titleTextView)
	private TextView mTitleTextView;
	@ViewId(value = R.id.subtitleTextView)
	private TextView mSubtitleTextView;
	@ViewId(value = R.id.descTextView)
	private TextView mDescTextView;
	
	public StoryBannerCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.story_banner_cell, null);
		ViewBinder.bindTo(this, view);
		
		return view;
	}

	@Override
	public void setData(final StoryBannerCard data) {
		super.setData(data);
		
		ViewGroup.LayoutParams lp = mBannerImageView.getLayoutParams();
		// Height is screen width times a fixed factor, truncated by the int cast, so a 1000 px
		// wide screen gives 605 px.
		lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.60555555f);
		mBannerImageView.setLayoutParams(lp);
		
		EbayImageLoader.getInstance().displayImage(getContext(), data.getImageUrl(), mBannerImageView);
		
		mKeywordTextView.setText(data.getKeyword());
		mTitleTextView.setText(data.getMainCopy1());
		mSubtitleTextView.setText(data.getSubCopy1());
		mDescTextView.setText(data.getSubCopy2());
		
		// A new listener replaces the one set by any earlier setData; data is final so the
		// anonymous listener can capture it.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.getInstance().go(data.getLinkUrl(), getContext());
			}
		});

		// Tags the event on every setData call, so binding the same card twice tags it twice.
		TrackerFactory.trackerForView(this, "300001479").tagEvent();
	}
}
