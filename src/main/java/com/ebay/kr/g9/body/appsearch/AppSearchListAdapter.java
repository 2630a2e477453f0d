/*
 * Registers which cell class renders each model class in the search keyword list, so
 * AppSearchFragment can mix row types in one list and the base adapter chooses the cell from each
 * row's class.
 */
package com.ebay.kr.g9.body.appsearch;

import android.content.Context;

import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.appsearch.cell.AppSearchInfoMessageCell;
import com.ebay.kr.g9.body.appsearch.cell.AppSearchTitleCell;
import com.ebay.kr.g9.body.appsearch.cell.PopularSearchKeywordCell;
import com.ebay.kr.g9.body.appsearch.cell.PopularSearchKeywordSyncdateCell;
import com.ebay.kr.g9.body.appsearch.cell.RecentlySearchKeywordCell;
import com.ebay.kr.g9.body.appsearch.cell.RecentlySearchKeywordConfigCell;
import com.ebay.kr.g9.display.common.cell.BlankCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.appsearch.AppSearchInfoMessageModel;
import com.ebay.kr.g9.models.appsearch.AppSearchTitleModel;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordModel;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordSyncdateModel;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordConfigModel;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordModel;

public class AppSearchListAdapter extends G9BaseListAdapter {
    public AppSearchListAdapter(Context context) {
        super(context);
    }

    /**
     * Seven mappings, one for each model class AppSearchFragment adds to its list: titles, recent
     * keywords and their config row, the blank spacer, popular keywords and their sync time, and
     * the info message. A model class added there without a mapping here has no cell registered
     * for it.
     */
    @Override
    protected void initItemViewTypes() {
        addItemViewType(PopularSearchKeywordModel.class, PopularSearchKeywordCell.class);

        addItemViewType(AppSearchTitleModel.class, AppSearchTitleCell.class);

        addItemViewType(PopularSearchKeywordSyncdateModel.class, PopularSearchKeywordSyncdateCell.class);

        addItemViewType(RecentlySearchKeywordModel.class, RecentlySearchKeywordCell.class);

        addItemViewType(RecentlySearchKeywordConfigModel.class, RecentlySearchKeywordConfigCell.class);

        addItemViewType(BlankInfo.class, BlankCell.class);

        addItemViewType(AppSearchInfoMessageModel.class, AppSearchInfoMessageCell.class);

    }
}
