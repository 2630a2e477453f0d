/*
 * List row model that carries a list of brand entries in one public field.
 */
package com.ebay.kr.g9.display.mall.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.HotBrandInfo;

import java.util.ArrayList;

public class HotBrandList extends ListItem {

    public ArrayList<HotBrandInfo> BrandList;
}
