/*
 * Builds a combined header by nesting a BrandShopTitleBannerCell and a BrandShopIntroCell inside
 * this cell's two layouts. The banner is rebuilt on every bind. The intro is created only on the
 * first bind and kept after that. Both nested cells get this cell's event bus.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTitleIntroInfo;
import com.ebay.kr.g9.common.ScreenUtils;

/**
 * 브랜드샵 타이틀 / 인트로
 */
public class BrandShopTitleIntroCell extends G9BaseListCell<BrandShopTitleIntroInfo> {

    @ViewId(id = R.id.brandshop_title_layout)
    private RelativeLayout titleLayout;

    @ViewId(id = R.id.brandshop_intro_layout)
    private RelativeLayout introLayout;

    public BrandShopTitleIntroCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_title_intro_layout, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopTitleIntroInfo info) {
        // Old banner views are removed so that each bind leaves exactly one banner child.
        if (titleLayout.getChildCount() != 0) {
            titleLayout.removeAllViews();
        }
        BrandShopTitleBannerCell titleCell = new BrandShopTitleBannerCell(this.getContext());
        // The nested banner gets this cell's eventBus, so its favorite icon posts to the same bus.
        titleCell.setEventBus(eventBus);

        ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
        // The title area is 3/5 of the display width; for example, 1080px gives 648px. This
        // differs from the 218/360 height the banner sets on its own root view.
        params.height = ScreenUtils.getDisplayWidth(getContext()) * 3 / 5;
        titleLayout.setLayoutParams(params);

        View titleView = titleCell.createView(this.getContext(), info.titleBannerInfo);

        titleLayout.addView(titleView);

        // The intro is added only when the layout is empty, so a later bind with different
        // introInfo keeps showing the first intro.
        if (introLayout.getChildCount() == 0) {
            BrandShopIntroCell introCell = new BrandShopIntroCell(this.getContext());
            introCell.setEventBus(eventBus);
            View introView = introCell.createView(this.getContext(), info.introInfo);
            introLayout.addView(introView);
        }
    }
}
