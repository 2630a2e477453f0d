/*
 * Tells the base adapter which cell renders each model class that Benefit puts in its item list:
 * spacers, the top swipe banner, single banners, the group menu row and section titles.
 * initItemViewTypes pairs each model class with its cell class through addItemViewType.
 */
package com.ebay.kr.g9.body.benefit;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.benefit.cell.BenefitBannerCell;
import com.ebay.kr.g9.body.benefit.cell.BenefitBannerGroupCell;
import com.ebay.kr.g9.body.benefit.cell.BenefitGroupTitleCell;
import com.ebay.kr.g9.body.common.cell.SwipeBannerCell;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.common.G9BannerGroupListModel;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;

public class BenefitListAdapter extends G9BaseListAdapter {

    public BenefitListAdapter( Context context ) {
        super(context);
    }

    @Override
    protected void initItemViewTypes ( ) {
        addItemViewType( BlankInfo.class, BlankCell.class);
        addItemViewType( G9BannerListModel.class, SwipeBannerCell.class);
        addItemViewType( G9BannerModel.class, BenefitBannerCell.class);
        // The in-list menu row uses the same cell class as the floating menu that Benefit places
        // over the list.
        addItemViewType( G9BannerGroupListModel.class, BenefitBannerGroupCell.class);
        addItemViewType( SectionTitleModel.class, BenefitGroupTitleCell.class);
    }
}
