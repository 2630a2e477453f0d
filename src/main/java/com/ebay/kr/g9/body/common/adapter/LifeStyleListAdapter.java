/*
 * Recycler adapter for lifestyle screens that maps each list item to a cell class. Cells are
 * registered once, under either a model class or a numeric key. For item kinds whose layout
 * depends on a field, getItemViewType builds a numeric key: navigation groups by type, modules and
 * item cards by selected type, and fixed title images by a type string. Item cards without a
 * special type follow the display mode set through setItemDisplayType. Unmatched items, and keys
 * with no registered cell, are resolved by the superclass.
 */
package com.ebay.kr.g9.body.common.adapter;

import android.content.Context;

import com.ebay.kr.g9.body.G9MoreRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.cell.BrandItemCell;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.cell.FooterCell;
import com.ebay.kr.g9.body.common.cell.LifeStyleEventLineBannerCell;
import com.ebay.kr.g9.body.common.cell.LifeStyleNotificationLayerCell;
import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.display.common.cell.BasicBandBannerViewPagerCell;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.cell.BrandBannerFourLayerCell;
import com.ebay.kr.g9.display.common.cell.BrandBannerTwoLayerCell;
import com.ebay.kr.g9.display.common.cell.BrandLogoListCell;
import com.ebay.kr.g9.display.common.cell.ContentsTitleCell;
import com.ebay.kr.g9.display.common.cell.FixedTitleBasicCell;
import com.ebay.kr.g9.display.common.cell.FixedTitleExtendedCell;
import com.ebay.kr.g9.display.common.cell.GateHorizontalCell;
import com.ebay.kr.g9.display.common.cell.GateVerticalCell;
import com.ebay.kr.g9.display.common.cell.ItemDefaultCell;
import com.ebay.kr.g9.display.common.cell.ItemFocusHorizontalCell;
import com.ebay.kr.g9.display.common.cell.ItemFocusVerticalCell;
import com.ebay.kr.g9.display.common.cell.ItemKeywordTile4Cell;
import com.ebay.kr.g9.display.common.cell.ItemStoryBannerCell;
import com.ebay.kr.g9.display.common.cell.ItemTile6Cell;
import com.ebay.kr.g9.display.common.cell.LifeStyleCouponCell;
import com.ebay.kr.g9.display.common.cell.MainBigBannerViewPagerCell;
import com.ebay.kr.g9.display.common.cell.MiniStoryCardCell;
import com.ebay.kr.g9.display.common.cell.NavigationGridCell;
import com.ebay.kr.g9.display.common.cell.NavigationHorizontalListCell;
import com.ebay.kr.g9.display.common.cell.NavigationImageListCell;
import com.ebay.kr.g9.display.common.cell.OneColumnItemCardCell;
import com.ebay.kr.g9.display.common.cell.StoryBannerCell;
import com.ebay.kr.g9.display.common.cell.StoryCardCell;
import com.ebay.kr.g9.display.common.cell.StoryCombinationCell;
import com.ebay.kr.g9.display.common.cell.StoryTitleCell;
import com.ebay.kr.g9.display.common.cell.ThreeColumnItemCardCell;
import com.ebay.kr.g9.display.common.cell.TwoColumnItemCardCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.models.common.FooterModel;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory;
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard;
import com.ebay.kr.g9.models.lifestyle.ContentsTitle;
import com.ebay.kr.g9.models.lifestyle.EventLineBanner;
import com.ebay.kr.g9.models.lifestyle.FixedTitleImage;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.lifestyle.NavigationGroup;
import com.ebay.kr.g9.models.lifestyle.NotificationLayer;
import com.ebay.kr.g9.models.lifestyle.StoryBanner;
import com.ebay.kr.g9.models.lifestyle.StoryBannerCard;
import com.ebay.kr.g9.models.lifestyle.StoryCombination;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;

public class LifeStyleListAdapter extends G9MoreRecyclerViewAdapter {

	/**
	 * Key looked up for ordinary item cards: 0 is two-column (the default), 1 is one-column and 2
	 * is three-column, as registered in initItemViewTypes. A value with no registered cell sends
	 * those cards to the superclass lookup.
	 */
	private int mItemDisplayType = 0;

	public LifeStyleListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void initItemViewTypes() {
		// Keys 0 to 2 are the item-card display modes, 10001 to 10005 are the navigation and
		// fixed-title layouts, and 20000 plus a selected type are the module layouts.
		// getItemViewType computes exactly these numbers, so a key here and the arithmetic there
		// must change together.
		addItemViewType(1, OneColumnItemCardCell.class);
		addItemViewType(0, TwoColumnItemCardCell.class);
		addItemViewType(2, ThreeColumnItemCardCell.class);
		addItemViewType(10001, NavigationImageListCell.class);
		addItemViewType(10002, NavigationHorizontalListCell.class);
		addItemViewType(10003, NavigationGridCell.class);
		addItemViewType(20008, LifeStyleCouponCell.class);
		addItemViewType(20009, BrandItemCell.class);
		addItemViewType(20000, MainBigBannerViewPagerCell.class);
		addItemViewType(20004, BrandBannerFourLayerCell.class);
		addItemViewType(20005, BrandBannerTwoLayerCell.class);
		addItemViewType(20003, BrandLogoListCell.class);
		addItemViewType(20002, BasicBandBannerViewPagerCell.class);
		addItemViewType(20300, ItemDefaultCell.class);
		addItemViewType(20301, ItemFocusHorizontalCell.class);
		addItemViewType(20303, ItemKeywordTile4Cell.class);
		// Entries keyed by a model class are not produced by getItemViewType's arithmetic; items
		// of these types reach the superclass call unless they also match one of its instanceof
		// branches.
		addItemViewType(StoryBanner.class, ItemStoryBannerCell.class);
		addItemViewType(20302, ItemTile6Cell.class);
		addItemViewType(20305, ItemFocusVerticalCell.class);
		addItemViewType(20306, StoryTitleCell.class);
		addItemViewType(StoryCombination.class, StoryCombinationCell.class);
		addItemViewType(20308, StoryCardCell.class);
		addItemViewType(ContentsBannerStory.class, MiniStoryCardCell.class);
		addItemViewType(ContentsBrandCard.class, GateVerticalCell.class);
		addItemViewType(20310, GateHorizontalCell.class);
		addItemViewType(StoryBannerCard.class, StoryBannerCell.class);
		addItemViewType(NotificationLayer.class, LifeStyleNotificationLayerCell.class);
		addItemViewType(EventLineBanner.class, LifeStyleEventLineBannerCell.class);
		addItemViewType(CountSortInfo.class, CountSortSearchCell.class);
		addItemViewType(SearchFilterInfo.class, SearchFilterCell.class);
		addItemViewType(ContentsTitle.class, ContentsTitleCell.class);
		addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
		addItemViewType(BlankInfo.class, BlankCell.class);
		addItemViewType(FooterModel.class, FooterCell.class);
		addItemViewType(10005, FixedTitleExtendedCell.class);
		addItemViewType(10004, FixedTitleBasicCell.class);
	}

	@Override
	public int getItemViewType(int position) {
		Object itemObject = getItem(position);

		// Stays null when no branch applies or the map has no entry for the computed key, which
		// triggers the superclass fallback at the end.
		Object viewType = null;

		if (itemObject instanceof NavigationGroup) {
			NavigationGroup navigationGroup = (NavigationGroup) itemObject;

			// Navigation types 0, 1 and 2 map to the image list, horizontal list and grid cells;
			// any other type leaves viewType null.
			switch (navigationGroup.getType()) {
				case 0:
					viewType = mItemTypeMap.get(10001);
					break;
				case 1:
					viewType = mItemTypeMap.get(10002);
					break;
				case 2:
					viewType = mItemTypeMap.get(10003);
					break;
			}
		} else if (itemObject instanceof com.ebay.kr.g9.models.lifestyle.Module) {
			// The selected type is offset by 20000: selected type 9 gives 20009 and the
			// BrandItemCell, while 3 gives 20003 and the BrandLogoListCell.
			viewType = mItemTypeMap.get(20000 + ((com.ebay.kr.g9.models.lifestyle.Module) itemObject).getSelectedType());
		} else if (itemObject instanceof FixedTitleImage) {
			// Only the two promotion strings pick a fixed title cell; any other string falls
			// through with viewType null.
			switch (((FixedTitleImage) itemObject).getType()) {
				case "PROMOTION_BASIC":
					viewType = mItemTypeMap.get(10004);
					break;
				case "PROMOTION_EXTENDED":
					viewType = mItemTypeMap.get(10005);
					break;
			}
		} else if (itemObject instanceof ItemCard) {
			// Selected type 305 becomes key 20305, the ItemFocusVerticalCell, whatever the display
			// mode. Every other card uses mItemDisplayType, so with the default 0 it shows as a
			// two-column card.
			switch (((ItemCard) itemObject).getSelectedType()) {
				case 305:
					viewType = mItemTypeMap.get(20000 + ((ItemCard) itemObject).getSelectedType());
					break;
				default:
					viewType = mItemTypeMap.get(mItemDisplayType);
					break;
			}
		}

		// The map value is unboxed to the int view type; null defers to the superclass.
		return viewType == null ? super.getItemViewType(position) : (int) viewType;
	}


	/**
	 * Only stores the key; nothing here notifies the list, so the change shows once items are
	 * bound again.
	 */
	public void setItemDisplayType(int itemDisplayType) {
		mItemDisplayType = itemDisplayType;
	}
}
