/*
 * List row holding the tab goods groups as an ArrayList.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class G9TabGoodsGroupListModel extends ListItem {
    public ArrayList<G9TabGoodsGroupT> TabGoodsGroupList;
}
