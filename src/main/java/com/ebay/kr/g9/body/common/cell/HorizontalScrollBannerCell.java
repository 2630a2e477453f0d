/*
 * Fills a horizontally scrolling strip with one view per banner of a G9BannerListModel, with an
 * optional title above it.
 */
package com.ebay.kr.g9.body.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;

public class HorizontalScrollBannerCell extends G9BaseListCell<G9BannerListModel> {
    @ViewId(value = R.id.ll_scroll_view_inner)
    LinearLayout llScrollViewInner;

    @ViewId(value = R.id.tv_title)
    TextView tvTitle;

    public HorizontalScrollBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.common_horizontal_scroll_cell, null);
        ViewBinder.bindTo(this, mainView);
        return mainView;
    }

    @Override
    public void setData(G9BannerListModel data) {
        // A null or empty title hides the title view instead of leaving blank space.
        if (!TextUtils.isEmpty(data.bannerListTitle)) {
            tvTitle.setText(data.bannerListTitle);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Clears the previous banners so that binding the same cell again does not stack old and
        // new children.
        llScrollViewInner.removeAllViews();

        for (G9BannerModel mainBannerModel : data.bannerList) {
            // Each banner picks its view by bannerLayoutId, then BannerItemCellFactory fills it
            // from the model; an empty list leaves the strip empty.
            View child = BannerItemCellFactory.create(getContext(), mainBannerModel.bannerLayoutId);
            BannerItemCellFactory.addControl(getContext(), child, mainBannerModel);
            llScrollViewInner.addView(child);
        }
    }
}
