/*
 * Turns the three-column card into a two-per-row card with its own layout, a half-screen root
 * width and a square image. It also adds the goods name, badges, sold quantity and an optional
 * brand logo. setData lets the parent fill the shared parts first, then adds these extras. The
 * brand block reads the hosting activity's current home URL, so the context must be a
 * BaseActivity.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.lifestyle.StoreLink;
import com.ebay.kr.g9.util.Util;

public class TwoColumnItemCardCell extends ThreeColumnItemCardCell {
	@ViewId(value = R.id.two_column_item_card)
	private ViewGroup mRootLayout;
	
	@ViewId(value = R.id.iv_item_cashback_tag)
	private ImageView mCashbackTagImageView;
	
	@ViewId(value = R.id.iv_item_cashback_tag2)
	private ImageView mCashbackTag2ImageView;
	
	@ViewId(value = R.id.tag_wrapper)
	private LinearLayout mTagWrapper;
	
	@ViewId(value = R.id.tv_gddesc_gdnm)
	private TextView mItemInfoTextView;
	
	@ViewId(value = R.id.soldqty_wrapper)
	private View mSoldQtyWrapperLayout;
	
	@ViewId(value = R.id.tv_soldqty)
	private TextView mSoldQtyTextView;
	
	@ViewId(value = R.id.ll_brand_exp)
	private View mBrandExpLayout;

	@ViewId(value = R.id.iv_brand_logo)
	private ImageView mBrandLogoImageView;

	
	public TwoColumnItemCardCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.two_column_item_card, null);
		ViewBinder.bindTo(this, view);
		
		// Fresh params, so only the width is forced to half the screen, e.g. 540 px on a 1080 px
		// screen; the height stays wrap-content.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = ScreenUtils.getScreenWidth(getContext()) / 2;
		mRootLayout.setLayoutParams(lp);
		
		return view;
	}

	@Override
	protected String getItemImageType() {
		return "n";
	}

	@Override
	protected void adjustItemImageSize() {
		ViewGroup.LayoutParams lp = mItemLayout.getLayoutParams();

		// Square image of half the screen width, truncated by integer division.
		lp.height = lp.width = ScreenUtils.getScreenWidth(getContext()) / 2;

		mItemLayout.setLayoutParams(lp);
	}
	
	@Override
	public void setData(final ItemCard itemCard) {
		super.setData(itemCard);
		
		mItemInfoTextView.setText(itemCard.getGoodsName());
		
		Util.setBadges(itemCard.getBadgeList(), mCashbackTagImageView, mCashbackTag2ImageView, mTagWrapper);
		
		// Sold quantity is shown only for items not sold out; otherwise its whole wrapper is
		// removed from layout.
		if (!itemCard.isSoldOut()) {
			mSoldQtyTextView.setText(itemCard.getFormattedSoldQuantity());
			mSoldQtyWrapperLayout.setVisibility(View.VISIBLE);
		} else {
			mSoldQtyWrapperLayout.setVisibility(View.GONE);
		}
		
		// The cast throws if the cell's context is not a BaseActivity.
		String url = ((BaseActivity) getContext()).getCurrentHomeUrl();
		// Hidden first so the brand block appears only when every condition below holds.
		mBrandExpLayout.setVisibility(View.GONE);
		final StoreLink storeLink = itemCard.getStoreLink();
		// Requires a store link, a current URL containing neither BrandShop nor OneStore, and a
		// sequence of zero or more; e.g. a URL containing BrandShop keeps the block hidden.
		if (storeLink != null && (TextUtils.indexOf(url, "BrandShop") < 0 && TextUtils.indexOf(url, "OneStore") < 0)  && storeLink.getSeq() > -1) {
			if (!TextUtils.isEmpty(storeLink.getDisplayImage())) {
				mBrandLogoImageView.setAdjustViewBounds(true);
				mBrandLogoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				EbayImageLoader.EbayImageOptions options = new EbayImageLoader.EbayImageOptions();
				options.setDiskCache(true);
				options.setMemoryCache(true);
				EbayImageLoader.getInstance().displayImage(getContext(), storeLink.getDisplayImage(), mBrandLogoImageView, options);
			} else {
				// Without a logo URL the image view's drawable is cleared.
				mBrandLogoImageView.setImageDrawable(null);
			}

			mBrandExpLayout.setVisibility(View.VISIBLE);
			mBrandExpLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The qualified this is needed because plain this here is the listener;
					// storeLink is final so the listener can capture it.
					Navigator.getInstance().go(Urls.getInstance().getBrandShopUrl(storeLink.getSeq()), TwoColumnItemCardCell.this.getContext());
				}
			});
		}
	}
}
