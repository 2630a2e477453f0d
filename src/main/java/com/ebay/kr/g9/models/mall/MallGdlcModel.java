/*
 * Holds a list of ListingCategoryItemInfo entries.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;

import java.util.ArrayList;

public class MallGdlcModel extends ListItem {

    /**
     * Starts as an empty list, so callers can add or iterate before any data is assigned.
     */
    public ArrayList<ListingCategoryItemInfo> gdlcList = new ArrayList<>();
}
