/*
 * Holds a list of HotDealCategoryMenuInfo entries as one list item; the list starts null.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class HotDealLayerCategoryMenuInfo extends ListItem {

    public ArrayList<HotDealCategoryMenuInfo> itemArray;
}
