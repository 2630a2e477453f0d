/*
 * Holds a list of BrandInfo entries and a separate count field that nothing here ties to the
 * list's size.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.BrandInfo;

import java.util.ArrayList;

public class BrandList extends ListItem {
    public int count;
    public ArrayList<BrandInfo> brandList;
}
