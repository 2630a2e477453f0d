/*
 * Shows a promotion banner image, sized to a fixed 330:250 ratio of the usable screen width.
 * Clicking the banner sends a click-tracking log and then navigates to the banner link. The link,
 * brand group sequence and asn are captured in each bind, so the click handler uses the values of
 * the most recent setData.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopPromotionInfo;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 브랜드샵 프로모션 배너 셀
 */
public class BrandShopPromotionCell extends G9BaseListCell<BrandShopPromotionInfo> {

    @ViewId(id = R.id.brandshop_promotion_image)
    private ImageView image;

    public BrandShopPromotionCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_promotion_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopPromotionInfo info) {
        super.setData(info);

        // Copied into final locals so the anonymous click listener can capture them.
        final String promotionUrl = info.BannerLink;
        final int brandGroupSeq = info.BrandGroupSeq;
        final int asn = info.asn;

        // The height is recomputed and applied on every bind. Only the height changes; the width
        // comes from the layout.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = setImageHeight();
        image.setLayoutParams(params);

        EbayImageLoader.getInstance().displayImage(this.getContext(), info.BannerImage, image);
        image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tracking is sent before navigation, so the log goes out even if
                        // navigation leaves the screen.
                        pdsTrackingLogging(brandGroupSeq, asn, promotionUrl);

                        Navigator.getInstance().go(promotionUrl, getContext());
                    }
                }
        );
    }

    /**
     * The width is the display width minus 30dp. For example, a 1080px display at 3x density gives
     * 1080 - 90 = 990, and 990 * 250 / 330 = 750px. Integer division truncates any remainder.
     */
    private int setImageHeight() {
        int dapterWidth = ScreenUtils.getDisplayWidth(this.getContext()) - ScreenUtils.getDP2PXValue(this.getContext(), 30.0F);

        // 330 x 250 비율
        return dapterWidth * 250 / 330;
    }

    /**
     * The log description holds brandGroupSeq, ASN and the last path segment of the promotion URL.
     * For "a/b/promo", txtmd is "promo". Java's split drops trailing empty strings, so "a/b/"
     * yields "b". A URL with no slash is used whole. The log path is built from brandGroupSeq.
     */
    private void pdsTrackingLogging(final int brandGroupSeq, final int asn, final String promotionUrl) {

        JSONObject desc = new JSONObject();
        try {
            desc.put("brandGroupSeq", brandGroupSeq);
            desc.put("ASN", asn);

            String[] urlSplit = promotionUrl.split("/");
            desc.put("txtmd", urlSplit[urlSplit.length - 1]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "/Display/BrandShop/" + brandGroupSeq;
        PdsTrackerWrapper.sendPdsTrackerLog(url
                , "click"
                , "300000076"
                , "utility"
                , desc);
    }
}
