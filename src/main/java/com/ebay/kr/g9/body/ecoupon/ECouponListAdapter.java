/*
 * Tells the list adapter which cell class draws each model class found in ECoupon's item list.
 * initItemViewTypes registers one pair per addItemViewType call, covering banners, menus, brand
 * grids, titles, hot coupon items, paging, no-result messages and the blank spacer. Any model type
 * the tasks add to the list must be registered here, or the adapter has no cell to draw it.
 */
package com.ebay.kr.g9.body.ecoupon;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppBannerFlipperCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppBrandGridCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppCategoryMenuCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppHotCouponItemCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppMyECouponBannerCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponCppTitleCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponMiddleCategoryMenuCell;
import com.ebay.kr.g9.body.ecoupon.cell.ECouponUtilizeBannerCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CppMCategoryMenuInfo;
import com.ebay.kr.g9.display.common.entity.PagingInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.ecoupon.common.cell.ECouponPagingCell;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppBannerListInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppG9BrandListInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppMyECouponBannerItemInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponCppTitleInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponUtilizeBannerModel;

public class ECouponListAdapter extends G9MoreListingAdapter {

    public ECouponListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {
        addItemViewType(ECouponCppMyECouponBannerItemInfo.class, ECouponCppMyECouponBannerCell.class);
        addItemViewType(ECouponUtilizeBannerModel.class, ECouponUtilizeBannerCell.class);
        // Grid menus in the list body are drawn by ECouponMiddleCategoryMenuCell. The header path
        // in ECoupon uses BaseGridMenuCell for the same model.
        addItemViewType(BaseGridMenuInfo.class, ECouponMiddleCategoryMenuCell.class);
        addItemViewType(ECouponCppG9BrandListInfo.class, ECouponCppBrandGridCell.class);
        addItemViewType(ECouponCppTitleInfo.class, ECouponCppTitleCell.class);
        addItemViewType(CppMCategoryMenuInfo.class, ECouponCppCategoryMenuCell.class);
        // ItemInfo entries produced by the hot-coupon task become hot coupon item cells.
        addItemViewType(ItemInfo.class, ECouponCppHotCouponItemCell.class);
        addItemViewType(PagingInfo.class, ECouponPagingCell.class);
        addItemViewType(ECouponCppBannerListInfo.class, ECouponCppBannerFlipperCell.class);
        addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
        // Draws the spacer that clearItemList puts at the front of the list, so the content starts
        // below the header and tab bars.
        addItemViewType(BlankInfo.class, BlankCell.class);
    }

}
