package com.ebay.kr.g9.body.lp.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.data.gsocial.MainBannerT;

/**
 * 상품통합의 배너
 */
public class LpBannerCell extends G9BaseListCell<MainBannerT> {

    /**
     * The context passed in at construction, kept for the image loader and Navigator calls in
     * setData.
     */
    private final Context mContext;
    private static final String LOG_TAG = "LpBannerCell";

    @ViewId(value = R.id.iv_banner)
    private ImageView bannerImage;

    public LpBannerCell(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView(final Context context, LayoutInflater layoutInflater) {
        View convertView = layoutInflater.inflate(R.layout.category_banner_cell, null);
        ViewBinder.bindTo(this, convertView);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // The banner spans the full screen width with wrap-content height and has a 40 dp gap
        // below it.
        LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.bottomMargin = ScreenUtils.getDP2PXValue(getContext(),40);
        bannerImage.setLayoutParams(param);

        return convertView;
    }

    @Override
    public void setData(MainBannerT data) {
        final String imageUrl = data.MobileBannerImageUrl;
        final String bannerLinkUrl = data.MobileBannerLinkUrl;

        // If this check fails, the image and its click listener stay as they were before the call.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("http://") || TextUtils.isEmpty(bannerLinkUrl) || bannerLinkUrl.equals("http://")) {
            return;
        }

        // Adjusting view bounds lets the wrap-content height follow the loaded image's aspect
        // ratio at full screen width.
        bannerImage.setAdjustViewBounds(true);
        EbayImageLoader.getInstance().displayImage(mContext, imageUrl, bannerImage);
        bannerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(bannerLinkUrl, mContext);
            }
        });
    }

}
