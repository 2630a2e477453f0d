/*
 * Maps each brand-shop model class to the view that draws it, using G9MoreListingAdapter's
 * addItemViewType registry, so the type of a row's model chooses its view. The pairs cover the top
 * title banner, title banners, intro, coupon and cashback sections each with a title row, new
 * items, the filter bar, category menu, search result count, plain product rows, the no-result
 * message and blank spacers.
 */
package com.ebay.kr.g9.body.brandShop;

import android.content.Context;

import com.ebay.kr.g9.body.brandShop.cell.BrandShopCashbackCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopCashbackTitleCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopCategoryMenuCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopCouponCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopCouponTitleCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopFilterbarCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopIntroCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopNewItemCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopNoResultCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopSearchResultCountCell;
import com.ebay.kr.g9.body.brandShop.cell.BrandShopTitleBannerCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCashbackTitleInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCategoryMenuInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCouponTitleInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFilterbarInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopIntroInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNewItemModel;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopNoResultInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopSearchResultCountInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTitleBannerInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopTopTitleBannerInfo;
import com.ebay.kr.g9.body.brandShop.layout.BrandShopTopTitleLayout;
import com.ebay.kr.g9.body.common.itemcard.OneColumnItemCard;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;

public class BrandShopListAdapter extends G9MoreListingAdapter {


    public BrandShopListAdapter(Context context) {
        super(context);
    }

    /**
     * Registers fourteen pairs. Product rows are plain ItemInfo models drawn by the shared
     * OneColumnItemCard. The top title banner maps to a layout class rather than a cell class.
     * BlankInfo maps to BlankCell, the same pairing the best listing uses. A new brand-shop row
     * type needs its own pair here before the adapter can draw it.
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(BrandShopTopTitleBannerInfo.class, BrandShopTopTitleLayout.class);
        addItemViewType(BrandShopTitleBannerInfo.class, BrandShopTitleBannerCell.class);
        addItemViewType(BrandShopIntroInfo.class, BrandShopIntroCell.class);
        addItemViewType(BrandShopCouponTitleInfo.class, BrandShopCouponTitleCell.class);
        addItemViewType(BrandShopCouponInfo.class, BrandShopCouponCell.class);
        addItemViewType(BrandShopCashbackTitleInfo.class, BrandShopCashbackTitleCell.class);
        addItemViewType(BrandShopCashbackInfo.class, BrandShopCashbackCell.class);
        addItemViewType(BrandShopNewItemModel.class, BrandShopNewItemCell.class);
        addItemViewType(BrandShopFilterbarInfo.class, BrandShopFilterbarCell.class);
        addItemViewType(BrandShopCategoryMenuInfo.class, BrandShopCategoryMenuCell.class);
        addItemViewType(BrandShopSearchResultCountInfo.class, BrandShopSearchResultCountCell.class);
        addItemViewType(ItemInfo.class, OneColumnItemCard.class);
        addItemViewType(BrandShopNoResultInfo.class, BrandShopNoResultCell.class);
        addItemViewType(BlankInfo.class, BlankCell.class);
    }
}
