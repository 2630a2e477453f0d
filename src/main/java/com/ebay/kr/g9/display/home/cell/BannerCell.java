/*
 * Shows one banner image in a list row, sized to a fixed layout width while keeping the aspect
 * ratio of the reference banner dimensions. onCreateView inflates and binds the row and sizes the
 * image once. setData only loads BannerUrl2 into that already-sized view.
 */
package com.ebay.kr.g9.display.home.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.display.data.BannerInfo;

public class BannerCell extends G9BaseListCell<BannerInfo> {
    private static final String LOG_TAG = "BannerCell";

    public BannerCell(Context context) {
        super(context);
    }

    @ViewId(value = R.id.iv_banner_image)
    private ImageView ivBannerImage;

    @ViewId(value = R.id.rl_banner_select)
    private RelativeLayout rlBannerSelect;

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.listing_banner_row, null);
        ViewBinder.bindTo(this, view);

        int ll_width = context.getResources().getDimensionPixelSize(R.dimen.home_banner_layout_width);
        int origin_width = context.getResources().getDimensionPixelSize(R.dimen.home_banner_width);
        int origin_height = context.getResources().getDimensionPixelSize(R.dimen.home_banner_height);

        ViewGroup.LayoutParams params = ivBannerImage.getLayoutParams();

        params.width = ll_width;
        // The reference height is scaled by the width ratio. For example, a layout width of 720
        // with a 360 by 120 reference gives 720*120/360 = 240. Multiplying before dividing keeps
        // integer precision, and a zero reference width would throw.
        params.height = ll_width * origin_height / origin_width ;

        ivBannerImage.setLayoutParams(params);

        return view;
    }

    @Override
    public void setData(BannerInfo data) {
        EbayImageLoader.getInstance().displayImage(getContext(), data.BannerUrl2, ivBannerImage);
    }
}
