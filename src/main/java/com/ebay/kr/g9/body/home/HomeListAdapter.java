/*
 * Supplies the home screen list with one cell class per kind of row. initItemViewTypes registers
 * either a model class or a HomeItemType value against each cell class through the inherited
 * addItemViewType. getItemViewType later picks the view type for a row. ItemInfo and
 * GoodsListModel rows are looked up by their itemType field in the inherited mItemTypeMap, and
 * every other row falls back to the superclass lookup. The two parts must agree, because any
 * itemType that reaches the lookup has to have been registered here first.
 */
package com.ebay.kr.g9.body.home;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.AdViewPagerCell;
import com.ebay.kr.g9.body.common.itemcard.BestItemCard;
import com.ebay.kr.g9.body.common.itemcard.HomeHotDealItemCard;
import com.ebay.kr.g9.body.home.cell.CouponAlarmCell;
import com.ebay.kr.g9.body.home.cell.HomeBannerCell;
import com.ebay.kr.g9.body.home.cell.HomeBannerListCell;
import com.ebay.kr.g9.body.home.cell.HomeMenuListCell;
import com.ebay.kr.g9.body.home.cell.HomeSearchBarCell;
import com.ebay.kr.g9.body.home.cell.HomeSectionMoreCell;
import com.ebay.kr.g9.body.home.cell.HomeSectionTitleCell;
import com.ebay.kr.g9.body.home.cell.HomeSubTitleCell;
import com.ebay.kr.g9.body.home.cell.HorizontalGoodsImageCell;
import com.ebay.kr.g9.body.home.cell.HorizontalGoodsInfoCell;
import com.ebay.kr.g9.body.home.cell.VerticalGoodsCell;
import com.ebay.kr.g9.display.categorylayer.cell.CategoryListTitleCell;
import com.ebay.kr.g9.display.categorylayer.cell.ServiceMenuCell;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.home.entity.AlarmModel;
import com.ebay.kr.g9.models.common.DaModel;
import com.ebay.kr.g9.models.enums.HomeItemType;
import com.ebay.kr.g9.models.home.GoodsListModel;
import com.ebay.kr.g9.models.home.HomeBannerListModel;
import com.ebay.kr.g9.models.home.HomeBannerModel;
import com.ebay.kr.g9.models.home.HomeSearchBarModel;
import com.ebay.kr.g9.models.home.HomeSectionMoreModel;
import com.ebay.kr.g9.models.home.HomeSectionTitleModel;
import com.ebay.kr.g9.models.home.HomeSubTitleModel;

public class HomeListAdapter extends G9MoreListingAdapter {

    public HomeListAdapter(Context context) {
        super(context);
    }

    /**
     * Several keys may share one cell class, as WEEKLY_BEST and REALTIME_BEST both render with
     * BestItemCard. ItemInfo and GoodsListModel are not registered by class, because
     * getItemViewType routes them by itemType instead.
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(AlarmModel.class, CouponAlarmCell.class);
        addItemViewType(HomeSectionTitleModel.class, HomeSectionTitleCell.class);
        addItemViewType(HomeSubTitleModel.class, HomeSubTitleCell.class);
        addItemViewType(HomeSectionMoreModel.class, HomeSectionMoreCell.class);
        // Keys from here on are enum values rather than classes, and they match rows whose
        // itemType field holds that value.
        addItemViewType(HomeItemType.TODAY_HOTDEAL, HomeHotDealItemCard.class);
        addItemViewType(HomeItemType.WEEKLY_BEST, BestItemCard.class);
        addItemViewType(HomeItemType.REALTIME_BEST, BestItemCard.class);
        addItemViewType(HomeBannerModel.class, HomeBannerCell.class);
        addItemViewType(HomeBannerListModel.class, HomeBannerListCell.class);
        addItemViewType(HomeItemType.HORIZONTAL_GOODS_INFO, HorizontalGoodsInfoCell.class);
        addItemViewType(HomeItemType.HORIZONTAL_GOODS_IMAGE, HorizontalGoodsImageCell.class);
        addItemViewType(HomeItemType.VERTICAL_GOODS_LIST , VerticalGoodsCell.class);
        addItemViewType(MenuListModel.class, HomeMenuListCell.class);
        addItemViewType(CategoryListTitleModel.class, CategoryListTitleCell.class);
        addItemViewType(BaseGridMenuInfo.class, ServiceMenuCell.class);
        addItemViewType(HomeSearchBarModel.class, HomeSearchBarCell.class);
        addItemViewType(DaModel.class, AdViewPagerCell.class);
        addItemViewType(BlankInfo.class, BlankCell.class);
    }

    /**
     * ItemInfo is checked before GoodsListModel. A row of any other class, including a null from
     * getItem, goes to super.getItemViewType.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);

        // Item models are mapped by their item type rather than by class
        if (item instanceof ItemInfo) {
            return getHomeItemType((ItemInfo) item);
        } else if (item instanceof GoodsListModel) {
            return getHomeItemType((GoodsListModel) item);
        }

        return super.getItemViewType(position);
    }

    /**
     * Casts the value stored for item.itemType to Integer and unboxes it. That itemType must have
     * been registered among the HomeItemType entries in initItemViewTypes, or there is no Integer
     * to unbox.
     */
    private int getHomeItemType(ItemInfo item) {
        return (Integer) mItemTypeMap.get(item.itemType);
    }

    /**
     * Same lookup and same registration rule as the ItemInfo overload, applied to
     * GoodsListModel.itemType.
     */
    private int getHomeItemType(GoodsListModel item) {
        return (Integer) mItemTypeMap.get(item.itemType);
    }

}
