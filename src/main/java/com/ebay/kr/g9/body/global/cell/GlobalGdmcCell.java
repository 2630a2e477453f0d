/*
 * Renders the global main screen's category strip as a horizontal row of tiles in a fixed order.
 * An "all" tile for the global large category comes first. Next come the service tiles from
 * CategoryHelper whose display type is "L", then one tile per category in the model. Each tile's
 * click navigates to a URL: the whole category listing, the service's mobile link, or the listing
 * for one category code under the global large category. Every tile sizes itself through
 * initStyle.
 */
package com.ebay.kr.g9.body.global.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.G9LpServiceInfo;
import com.ebay.kr.g9.models.global.GlobalGdmcListModel;
import com.ebay.kr.g9.models.global.GlobalGdmcModel;

import java.util.ArrayList;

/*
 * 글로벌관 메인 화면 카테고리 Cell
 */

public class GlobalGdmcCell extends G9BaseListCell<GlobalGdmcListModel> {

    /**
     * This field is bound in onCreateView, so setData depends on the view having been created
     * first.
     */
    @ViewId(R.id.ll_scroll_view_inner)
    LinearLayout llScrollViewInner;

    public GlobalGdmcCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_horizontal_scroll_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(GlobalGdmcListModel data) {
        // The row is cleared so that a repeated setData call rebuilds it instead of appending.
        llScrollViewInner.removeAllViews();
        // This tile is added on every setData call. It opens the listing for the global large
        // category code alone.
        GlobalGdmcItemCell itemCell = new GlobalGdmcItemCell(getContext(), R.drawable.icon_category_all, "전체");
        llScrollViewInner.addView(itemCell);
        itemCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/LP/Category/" + Urls.getInstance().getGlobalLCode(),getContext());
            }
        });
        // The lookup may return null, which skips the block. Only entries whose DispType equals
        // "L" become tiles, and they keep the list's order. Calling equals on the literal also
        // copes with a null DispType.
        ArrayList<G9LpServiceInfo> serviceInfoList = CategoryHelper.getInstance().getLpServiceList(Urls.getInstance().getGlobalLCode());
        if (serviceInfoList != null) {
            for (int pos = 0; pos < serviceInfoList.size(); pos++) {
                // The info variable is final, so each listener opens its own service's
                // DisplayMobileLink.
                final G9LpServiceInfo info = serviceInfoList.get(pos);
                if ("L".equals(info.DispType)) {
                    GlobalGdmcItemCell itemCell2 = new GlobalGdmcItemCell(getContext(), info.DisplayImageUrl, info.ServiceName);
                    llScrollViewInner.addView(itemCell2);
                    itemCell2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.getInstance().go(info.DisplayMobileLink, getContext());
                        }
                    });
                }
            }
        }
        // These tiles always follow the service tiles. For a category code C, the link is host +
        // "/LP/Category/" + global large code + "/" + C.
        for (final GlobalGdmcModel gdmcModel : data.GlobalGdmcList) {
            GlobalGdmcItemCell itemCell2 = new GlobalGdmcItemCell(getContext(), gdmcModel.GlobalGdmcImageURL, gdmcModel.GlobalGdmcNm);
            llScrollViewInner.addView(itemCell2);
            itemCell2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/LP/Category/" + Urls.getInstance().getGlobalLCode() + "/" + gdmcModel.GlobalGdmcCd, getContext());
                }
            });
        }
    }

    /**
     * A fixed-size tile with an image and a title. One constructor takes a drawable resource; the
     * other loads an image URL.
     */
    private class GlobalGdmcItemCell extends FrameLayout {

        @ViewId(R.id.iv_gdmc)
        private ImageView ivGdmc;

        @ViewId(R.id.tv_gdmc)
        private TextView tvTitle;

        public GlobalGdmcItemCell(Context context, int imageRes, String gdmcTitle) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.global_gdmc_item_cell, null));
            // Binding must follow addView so that ivGdmc and tvTitle are resolved before text and
            // image are set.
            ViewBinder.bind(this);
            tvTitle.setText(gdmcTitle);
            ivGdmc.setImageResource(imageRes);
            initStyle(context);
        }

        public GlobalGdmcItemCell(Context context, String image, String gdmcTitle) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.global_gdmc_item_cell, null));
            ViewBinder.bind(this);
            EbayImageLoader.getInstance().displayImage(getContext(), image, ivGdmc);
            tvTitle.setText(gdmcTitle);
            initStyle(context);
        }

        /**
         * Every tile is 66dp by 73dp with a 5dp right gap. LinearLayout params are used because
         * the tiles sit in the LinearLayout row. Both constructors call this method last.
         */
        private void initStyle(Context context) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getDP2PXValue(context, 66),
                    ScreenUtils.getDP2PXValue(context, 73));
            layoutParams.rightMargin = ScreenUtils.getDP2PXValue(context, 5);
            setLayoutParams(layoutParams);
        }
    }
}
