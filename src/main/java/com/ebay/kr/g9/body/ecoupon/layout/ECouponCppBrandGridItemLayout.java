/*
 * One brand tile in the e-coupon brand grid. The constructor inflates the tile layout into this
 * LinearLayout, centred with fixed margins, and binds its views. update fills in the brand name
 * and logo from a listing entity and makes the tile open that brand's e-coupon page when tapped.
 */
package com.ebay.kr.g9.body.ecoupon.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandInfo;

public class ECouponCppBrandGridItemLayout extends LinearLayout {

    @ViewId(R.id.ll_ecoupon_cpp_brand_grid_item_wrapper) ViewGroup llECouponBrandWrapper;
    @ViewId(R.id.iv_ecoupon_cpp_brand_grid_item) private ImageView ivBrand;
    @ViewId(R.id.tv_ecoupon_cpp_brand_name) private TextView tvBrandName;

    private Context mContext;

    public ECouponCppBrandGridItemLayout(Context context) {
        super(context);

        mContext = context;

        init();
    }

    public ECouponCppBrandGridItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tile is inflated with attachToRoot false, so the layout parameters built below are
        // the ones that apply when it is added.
        View child = inflater.inflate(R.layout.ecoupon_cpp_brand_grid_item, this, false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are 28dp left and right and 5dp top and bottom.
        layoutParams.setMargins(ScreenUtils.getDP2PXValue(getContext(),28),ScreenUtils.getDP2PXValue(getContext(),5),ScreenUtils.getDP2PXValue(getContext(),28),ScreenUtils.getDP2PXValue(getContext(),5));
        addView(child, layoutParams);

        // Binding runs after addView, so the annotated ids are looked up inside the attached tile.
        ViewBinder.bind(this);
    }

    public void update(final ListingEntity entity) {
        // The entity must be an ECouponCppG9BrandInfo; any other ListingEntity throws
        // ClassCastException here.
        final ECouponCppG9BrandInfo bannerInfo = (ECouponCppG9BrandInfo) entity;

        tvBrandName.setText(bannerInfo.BrandName);

        // The logo loads asynchronously and fades in once loaded.
        EbayImageLoader.getInstance().displayImage(getContext(), bannerInfo.BrandLogoImageUrl, ivBrand, new EbayImageLoader.EbayImageOptions().setFade(true));
            llECouponBrandWrapper.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The brand sequence is read when the tap happens. It becomes the e-coupon
                    // listing URL that Navigator opens in this view's context.
                    long brandSeq = bannerInfo.BrandSeq;
                    Urls urls = Urls.getInstance();
                    Navigator.getInstance().go(urls.getECouponLPUrl(brandSeq), getContext());
                }
            });
    }
}
