/*
 * Serves hot-deal listing rows through a `G9MoreListingAdapter` by pairing each row model class
 * with the cell class that draws it. The pairing table is the only behaviour added here.
 */
package com.ebay.kr.g9.body.hotdeal;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.AdViewPagerCell;
import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.body.common.itemcard.FlashDealItemCard;
import com.ebay.kr.g9.body.common.itemcard.HotDealItemCard;
import com.ebay.kr.g9.body.hotdeal.cell.G9TodayTitleCell;
import com.ebay.kr.g9.body.hotdeal.cell.HotDealBannerCell;
import com.ebay.kr.g9.body.hotdeal.cell.HotDealMiddleCategoryTitleCell;
import com.ebay.kr.g9.body.hotdeal.cell.HotDealTitleBannerCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.FlashDealItemInfo;
import com.ebay.kr.g9.display.today.g9today.entity.G9SiteThemeBannerT;
import com.ebay.kr.g9.display.today.g9today.entity.G9TodayThemeModel;
import com.ebay.kr.g9.models.common.DaModel;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.hotdeal.HotDealTitleBannerImage;

public class HotDealListAdapter extends G9MoreListingAdapter {

    /**
     * Only the context is passed on; the view-type table is filled in `initItemViewTypes`, not
     * here.
     */
    public HotDealListAdapter(Context context) {
        super(context);

    }

    @Override
    protected void initItemViewTypes() {
        this.addItemViewType(HotDealTitleBannerImage.class, HotDealTitleBannerCell.class);
        // Plain `ItemInfo` rows are drawn as hot-deal item cards.
        this.addItemViewType(ItemInfo.class, HotDealItemCard.class);
        // Flash-deal rows get a separate card class from plain item rows.
        this.addItemViewType(FlashDealItemInfo.class, FlashDealItemCard.class);
        this.addItemViewType(G9TodayThemeModel.class, G9TodayTitleCell.class);
        this.addItemViewType(MiddleCategoryTitleModel.class, HotDealMiddleCategoryTitleCell.class);
        this.addItemViewType(G9SiteThemeBannerT.class, HotDealBannerCell.class);
        // Ad rows backed by `DaModel` are shown in a view-pager cell.
        this.addItemViewType(DaModel.class, AdViewPagerCell.class);
        // A no-result message has its own cell, so an empty listing can still show a row.
        this.addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
        // `BlankInfo` spacer rows are drawn by `BlankCell`.
        this.addItemViewType(BlankInfo.class, BlankCell.class);
    }
}
