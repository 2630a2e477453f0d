/*
 * Shows the mall's seller groups as a horizontal strip of logo tiles with a trailing "more" tile.
 * setData clears the strip and adds one tile per G9PPSellerGroupT with its logo, name and an
 * optional promotion line from CategoryHelper. Tapping a group tile opens that group's brand-shop
 * page through Navigator. The final tile has a drawable and empty text, and tapping it asks the
 * hosting BaseActivity to show the seller-group layer for the same model. Margins are set per tile
 * after it is added.
 */
package com.ebay.kr.g9.body.mall.cell;

import android.content.Context;
import android.text.TextUtils;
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
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupT;

public class PPSellerGroupCell extends G9BaseListCell<G9PPSellerGroupListModel> {
    @ViewId(id = R.id.ll_scroll_view_inner)
    LinearLayout llScrollViewInner;

    public PPSellerGroupCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.common_horizontal_scroll_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final G9PPSellerGroupListModel data) {
        llScrollViewInner.removeAllViews();
        // index counts the tiles added so far. It is used only to give the first tile a leading
        // margin.
        int index = 0;
        for (final G9PPSellerGroupT ppsellerGroup : data.PPSellerGroupList) {
            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            // The promotion text is looked up by PPSellerGroupSeq cast to int. An empty result
            // hides the tile's promotion line.
            PPSellerGroupItemCell ppSellerGroupItemCell = new PPSellerGroupItemCell(getContext(), ppsellerGroup.LogoImageUrl, ppsellerGroup.PPSellerGroupNm, categoryHelper.getSellerPromotionText((int)ppsellerGroup.PPSellerGroupSeq));
            llScrollViewInner.addView(ppSellerGroupItemCell);
            // Params are read after addView: the tile sets none itself, so the container supplies
            // default LinearLayout params. Changing them in place sets the margins.
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) ppSellerGroupItemCell.getLayoutParams();

            ++index;
            // With three groups, the first gets a 15 dp left margin and all three get a 5 dp right
            // margin. The more tile then closes the strip with a 15 dp right margin.
            if(index == 1) {
                lParams.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
            }
            lParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 5);
            ppSellerGroupItemCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link uses BrandGroupSeq, not the PPSellerGroupSeq used for the promotion
                    // lookup, appended to the host URL and the brand-shop fragment path.
                    Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/Shop.htm#/Display/BrandShop/" + ppsellerGroup.BrandGroupSeq, getContext());
                }
            });
        }

        // The more tile is added even when PPSellerGroupList is empty. In that case it is the only
        // tile and gets no left margin.
        PPSellerGroupItemCell ppSellerGroupItemCell = new PPSellerGroupItemCell(getContext(), R.drawable.ico_logo_more, "");
        llScrollViewInner.addView(ppSellerGroupItemCell);
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) ppSellerGroupItemCell.getLayoutParams();
        lParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 15);

        // The listener casts the cell's Context to BaseActivity and passes the whole list model to
        // showMallPPSellerGroupLayer.
        ppSellerGroupItemCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getContext()).showMallPPSellerGroupLayer(data);
            }
        });
    }

    public static class PPSellerGroupItemCell extends FrameLayout {

        @ViewId(id = R.id.iv_pp_seller)
        private ImageView ivPPSeller;

        @ViewId(id = R.id.tv_pp_seller)
        private TextView tvPPSeller;

        @ViewId(id = R.id.view_circle)
        private View viewCircle;

        @ViewId(id = R.id.tv_pp_seller_promotion)
        private TextView tvPPSellerPromotion;


        public PPSellerGroupItemCell(Context context, int iconResId, String text) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.mall_pp_seller_group_cell, null));

            ViewBinder.bind(this);
            // This variant puts the icon into viewCircle's background rather than ivPPSeller, and
            // it always hides the promotion line.
            viewCircle.setBackgroundResource(iconResId);
            tvPPSeller.setText(text);
            tvPPSellerPromotion.setVisibility(View.GONE);

        }

        public PPSellerGroupItemCell(Context context, String LogoImgUrl, String text, String promotion) {
            super(context);
            addView(LayoutInflater.from(context).inflate(R.layout.mall_pp_seller_group_cell, null));

            ViewBinder.bind(this);
            EbayImageLoader.getInstance().displayImage(getContext(), LogoImgUrl, ivPPSeller);
            tvPPSeller.setText(text);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the promotion line.
            if(!TextUtils.isEmpty(promotion)) {
                tvPPSellerPromotion.setText(promotion);
                tvPPSellerPromotion.setVisibility(View.VISIBLE);
            } else {
                tvPPSellerPromotion.setVisibility(View.GONE);
            }
        }


    }
}
