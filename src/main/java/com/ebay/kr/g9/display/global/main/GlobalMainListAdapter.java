/*
 * Tells the more-listing adapter which cell class draws each list model class. It registers five
 * pairs: goods items, the count/sort header row, a fixed right-side sort row, a "more categories"
 * row and a no-result message. GlobalCategoryListingLayout uses it as its list adapter, and each
 * item type it puts in the list needs a matching pair here.
 */
package com.ebay.kr.g9.display.global.main;

import android.content.Context;

import com.ebay.kr.g9.body.common.cell.NoResultCell;
import com.ebay.kr.g9.display.common.G9MoreListingAdapter;
import com.ebay.kr.g9.display.common.cell.BigGoodsItemCell;
import com.ebay.kr.g9.display.common.cell.CategoryListMoreCell;
import com.ebay.kr.g9.display.common.cell.CountSortCell;
import com.ebay.kr.g9.display.common.cell.RightFixedSortCell;
import com.ebay.kr.g9.display.common.entity.CategoryListMoreModel;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;

public class GlobalMainListAdapter extends G9MoreListingAdapter {
  
  public GlobalMainListAdapter(Context context) {
    super(context);
  }

  @Override
  protected void initItemViewTypes() {
    addItemViewType(ItemInfo.class, BigGoodsItemCell.class);
    // Draws the count/sort row that the category layout adds first on page 1.
    addItemViewType(CountSortInfo.class, CountSortCell.class);
    addItemViewType(MultipleSortInfo.class, RightFixedSortCell.class);
    addItemViewType(CategoryListMoreModel.class, CategoryListMoreCell.class);
    addItemViewType(NoResultMessageInfo.class, NoResultCell.class);
  }
}
