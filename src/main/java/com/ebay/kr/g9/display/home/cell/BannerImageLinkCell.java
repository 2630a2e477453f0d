/*
 * Renders a clickable, screen-wide banner whose target path comes with the data. onCreateView
 * sizes the image to the display width at a 5:1 ratio. setData loads BannerImageUri into the image
 * and binds a click on the surrounding layout that navigates to BannerLinkPath.
 */
package com.ebay.kr.g9.display.home.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.home.entity.BannerImageLink;

public class BannerImageLinkCell extends G9BaseListCell<BannerImageLink> {
    private static final String LOG_TAG = "BannerImageLinkViewBuilder";

    public BannerImageLinkCell(Context context) {
        super(context);
    }

    @ViewId(value = R.id.banner_image_view)
    private ImageButton BannerImage;

    @ViewId(value = R.id.banner_select_rl)
    private RelativeLayout BannerSelect;

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.listing_banner_image_link_row, null);
        ViewBinder.bindTo(this, view);

        int targetWidth = ScreenUtils.getDisplayWidth(context);
        // The height is a fifth of the width, truncated: a 1080 px display gives 216, and so does
        // 1082.
        int targetHeight = (int) (targetWidth / 5f);
        EbayLog.d(LOG_TAG, "targetWidth => " + targetWidth  + ", targetHeight => " + targetHeight);

        ViewGroup.LayoutParams bannerImageParams = BannerImage.getLayoutParams();
        bannerImageParams.width = targetWidth;
        bannerImageParams.height = targetHeight;
        BannerImage.setLayoutParams(bannerImageParams);
        return view;
    }

    @Override
    public void setData(final BannerImageLink data) {
        EbayImageLoader.getInstance().displayImage(getContext(), data.BannerImageUri, BannerImage);

        // The listener sits on the enclosing layout, not on the image button. Each setData call
        // replaces the previous listener, so a reused cell navigates to its latest data.
        BannerSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(data.BannerLinkPath, getContext());
            }
        });
    }
}
