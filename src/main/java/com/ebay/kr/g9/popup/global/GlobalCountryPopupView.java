/*
 * Shows a popup grid of countries. setCountryList stores the group list. Once the popup is shown,
 * onAfterShowed rebuilds the grid with one fixed-size cell per group and spreads the columns
 * evenly across the screen width. Tapping a cell opens that group's global shop listing page by
 * its sequence number, and the close icon closes the popup. The list must be set before showing;
 * without it the grid is left as it was.
 */
package com.ebay.kr.g9.popup.global;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.global.cell.GlobalCountryCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupT;
import com.ebay.kr.g9.popup.PopupView;

import java.util.ArrayList;

public class GlobalCountryPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    @ViewId(value = R.id.grid_layout)
    GridLayout gridLayout;

    @ViewId(value = R.id.iv_close)
    ImageView ivClose;

    private ArrayList<G9TabGoodsGroupT> countryList;

    public GlobalCountryPopupView(Context context) {
        super(context);

        setContentView(R.layout.popup_global_country);
        // Binding follows setContentView so the @ViewId fields can refer to views of the inflated
        // layout; ivClose is used right after.
        ViewBinder.bind(this);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalCountryPopupView.this.close();
            }
        });
    }

    public void setCountryList(G9TabGoodsGroupListModel countryListModel) {
        // Keeps the model's list itself; a null model throws here, while a null list makes
        // onAfterShowed skip the grid.
        countryList = countryListModel.TabGoodsGroupList;
    }

    @Override
    public void onAfterShowed() {
        if (countryList != null) {
            // Width left over after four 70dp cells and 16dp on each side; for example, a 1080px
            // screen at 3x density gives 1080 - 210*4 - 48*2 = 144px.
            int horizontalPadding = ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 70) * 4 - ScreenUtils.getDP2PXValue(getContext(), 16) * 2;
            // Split across the three gaps between four columns: 144 / 3 = 48px per gap.
            final int horizontalMargin = horizontalPadding / 3;

            // Clearing first keeps a repeated showing from adding a second set of cells.
            gridLayout.removeAllViews();
            for (int index = 0; index < countryList.size(); index++) {
                final G9TabGoodsGroupT groupModel = countryList.get(index);

                GlobalCountryCell.GlobalCountryItemCell view = new GlobalCountryCell.GlobalCountryItemCell(getContext(), groupModel.LogoImageUrl, groupModel.TabGoodsGroupNm);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = ScreenUtils.getDP2PXValue(getContext(), 70);
                params.height = ScreenUtils.getDP2PXValue(getContext(), 96);
                params.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 20);

                // Only cells outside the first column get the gap. With a column count of 4,
                // indices 0, 4 and 8 get none, so the first column sits on the padding.
                if (index % gridLayout.getColumnCount() != 0) {
                    params.leftMargin = horizontalMargin;
                }

                view.setLayoutParams(params);

                gridLayout.addView(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // groupModel is a final local for each pass, so each listener opens its
                        // own group's page.
                        final String url = Urls.getInstance().getHostURL() + "/LP/GlobalShopLP/" + groupModel.TabGoodsGroupSeq;

                        Navigator.getInstance().go(url, getContext());
                    }
                });
            }
        }
    }

    @Override
    public void onAfterClosed() {

    }
}
