/*
 * Builds one banner row for the benefit list. BannerItemCellFactory supplies the view from the
 * benefit banner layout, and this cell then stretches the banner image to the full screen width.
 * setData passes the model and this cell back to the same factory through addControl.
 */
package com.ebay.kr.g9.body.benefit.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.cell.BannerItemCellFactory;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.common.G9BannerModel;

public class BenefitBannerCell extends G9BaseListCell<G9BannerModel> {

    public BenefitBannerCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View v = BannerItemCellFactory.create(context, R.layout.benefit_banner_cell);

        // The width is given in pixels, so the image always spans the device width, and its height
        // follows the content. The 10dp bottom margin is converted to pixels for the current
        // density.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 10.0F);

        ImageView iv = (ImageView) v.findViewById(R.id.iv_banner);
        iv.setLayoutParams(lp);

        return v;
    }

    @Override
    public void setData(G9BannerModel data) {
        // All binding is left to the factory, which receives this cell so it can fill the view
        // that create returned.
        BannerItemCellFactory.addControl(getContext(), this, data);
    }
}
