/*
 * Renders the local shop strip on the global main screen as a horizontal row of country logo
 * tiles. setData clears the row and adds one tile for each group, up to eight. Each of these tiles
 * opens that group's shop listing page by its sequence number. If a ninth group exists, a single
 * "more" tile is appended instead and the loop stops. Tapping the "more" tile asks the hosting
 * activity to show the country layer with the whole model.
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
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupListModel;
import com.ebay.kr.g9.models.common.G9TabGoodsGroupT;

/*
 * 글로벌관 메인 화면 현지샵직구 영역 Cell
 */
public class GlobalCountryCell extends G9BaseListCell<G9TabGoodsGroupListModel> {
    /**
     * This field is filled by ViewBinder.bindTo in onCreateView, so setData must only run after
     * the view has been created.
     */
    @ViewId(R.id.ll_scroll_view_inner)
    LinearLayout llScrollViewInner;

    public GlobalCountryCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_horizontal_scroll_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    /**
     * Number of country tiles shown before the more tile. With 12 groups the row holds 8 country
     * tiles plus 1 more tile, 9 children in all.
     */
    private static final int MAX_COUNTRY_COUNT = 8;

    @Override
    public void setData(final G9TabGoodsGroupListModel data) {
        // Clearing first stops a rebound cell from keeping tiles from earlier data.
        llScrollViewInner.removeAllViews();
        int index = 0;
        for (final G9TabGoodsGroupT groupModel : data.TabGoodsGroupList) {
            if (index < MAX_COUNTRY_COUNT) {
                GlobalCountryItemCell itemCell = new GlobalCountryItemCell(
                        getContext(), groupModel.LogoImageUrl, groupModel.TabGoodsGroupNm);
                llScrollViewInner.addView(itemCell);
                index++;
                LinearLayout.LayoutParams countryLayoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.getDP2PXValue(getContext(), 70),
                        ScreenUtils.getDP2PXValue(getContext(), 96));
                // index has already been incremented, so the value 1 marks the first tile. Only
                // that tile gets the 15dp leading inset; every country tile gets 5dp on the right.
                if (index == 1) {
                    countryLayoutParams.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
                }
                countryLayoutParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 5);
                itemCell.setLayoutParams(countryLayoutParams);
                itemCell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // groupModel is a final loop variable, so each listener captures its own
                        // group's sequence number.
                        Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/LP/GlobalShopLP/" + groupModel.TabGoodsGroupSeq, getContext());
                    }
                });
            } else {
                // This branch is reached at most once, for the ninth group, because of the break
                // below. It uses a drawable logo and an empty title.
                GlobalCountryItemCell itemCell = new GlobalCountryItemCell(
                        getContext(), R.drawable.ico_logo_more, "");
                LinearLayout.LayoutParams countryLayoutParams = new LinearLayout.LayoutParams(
                        ScreenUtils.getDP2PXValue(getContext(), 70),
                        ScreenUtils.getDP2PXValue(getContext(), 96));
                // Its 15dp right margin closes the row, mirroring the first tile's left inset.
                countryLayoutParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
                itemCell.setLayoutParams(countryLayoutParams);
                llScrollViewInner.addView(itemCell);
                // The click casts the context to BaseActivity. It passes the full model so the
                // layer can show every group, not only the first eight.
                itemCell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)getContext()).showGlobalCountryLayer(data);
                    }
                });
                break;
            }
        }
    }

    /**
     * One tile made of a logo image and a title. One constructor takes a drawable resource; the
     * other loads a URL through EbayImageLoader.
     */
    public static class GlobalCountryItemCell extends FrameLayout {

        @ViewId(R.id.iv_country)
        private ImageView ivCountry;

        @ViewId(R.id.tv_country)
        private TextView tvCountry;

        public GlobalCountryItemCell(Context context, int imageRes, String countryTitle) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.global_country_item_cell, null));
            // ViewBinder.bind must run after the layout is added so that the @ViewId fields
            // resolve before they are used.
            ViewBinder.bind(this);
            ivCountry.setImageResource(imageRes);
            tvCountry.setText(countryTitle);
        }

        public GlobalCountryItemCell(Context context, String image, String countryTitle) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.global_country_item_cell, null));
            ViewBinder.bind(this);
            EbayImageLoader.getInstance().displayImage(context, image, ivCountry);
            tvCountry.setText(countryTitle);
        }

    }

}
