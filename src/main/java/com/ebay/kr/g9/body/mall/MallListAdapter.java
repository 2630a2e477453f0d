package com.ebay.kr.g9.body.mall;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.cell.BannerItemCell;
import com.ebay.kr.g9.body.common.cell.RecommendTitleCell;
import com.ebay.kr.g9.body.common.cell.SectionTitleCell;
import com.ebay.kr.g9.body.common.cell.SwipeBannerCell;
import com.ebay.kr.g9.body.common.cell.SwipeItemCell;
import com.ebay.kr.g9.body.common.itemcard.BestItemCard;
import com.ebay.kr.g9.body.mall.cell.MallBestSectionTitleCell;
import com.ebay.kr.g9.body.mall.cell.MallCategoryCell;
import com.ebay.kr.g9.body.mall.cell.PPSellerGroupCell;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.RecommendTitleModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.models.common.SwipeItemModel;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupListModel;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.models.mall.MallGdlcModel;

/**
 * Registers, for each model class that can appear in the mall list, the cell class that draws it.
 * Rows such as the top spacer, banners, section titles, seller groups, best item cards, swipe
 * rows, the category grid and the best section title each get their own view type.
 */
public class MallListAdapter extends G9BaseListAdapter {
    public MallListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initItemViewTypes() {

        // Draws the spacer item that Mall.clearItemList always puts first, so the list content
        // starts below the header and tab bar.
        addItemViewType(BlankInfo.class, BlankCell.class);
        addItemViewType(G9BannerListModel.class, SwipeBannerCell.class);
        addItemViewType(SectionTitleModel.class, SectionTitleCell.class);
        addItemViewType(G9BannerModel.class, BannerItemCell.class);
        addItemViewType(G9PPSellerGroupListModel.class, PPSellerGroupCell.class);
        // Plain item entries, such as those in the best section, are drawn as best item cards.
        addItemViewType(ItemInfo.class, BestItemCard.class);
        addItemViewType(SwipeItemModel.class, SwipeItemCell.class);
        addItemViewType(RecommendTitleModel.class, RecommendTitleCell.class);
        // The category grid item that Mall fills with the category menus drawn as icons and names.
        addItemViewType(MallGdlcModel.class, MallCategoryCell.class);
        // The best section title row, which Mall uses as the cut point when switching between the
        // weekly and realtime sections.
        addItemViewType(MallBestSectionTitleModel.class, MallBestSectionTitleCell.class);

    }
}
