/*
 * Shows one banner with an image and a main copy line. Tapping it navigates to the banner's link,
 * and the root view is tagged for tracking with its 1-based list position under "asn".
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.models.lifestyle.BasicBandBanner;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.HashMap;

public class BasicLineBannerItem extends G9BaseListCell<BasicBandBanner> {

    @ViewId(id = R.id.root_view)
    private View mRootView;
    @ViewId(id = R.id.main_copy_textview)
    private TextView mMainCopy1TextView;
    @ViewId(id = R.id.banner_imageview)
    private ImageView mBannerImageView;

    public BasicLineBannerItem(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.basic_line_banner_item, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final BasicBandBanner data) {
        // Listener and tracking params are rebuilt on every bind, so a reused cell always points
        // to the current banner's link and position.
        EbayImageLoader.getInstance().displayImage(getContext(), data.getImageUrl(), mBannerImageView);
        mMainCopy1TextView.setText(data.getMainCopy1());

        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(data.getLinkUrl(), getContext());
            }
        });

        HashMap<String, Object> customMap = new HashMap<>();
        // getPosition() is offset by one, so the first banner is tracked as 1.
        customMap.put("asn", getPosition()+1);
        TrackerFactory.trackerForView(mRootView, "300001487").putParams(customMap).tagEvent();
    }
}
