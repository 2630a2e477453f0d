/*
 * ListItem holding the list of HotDealSubTabModel navigation menu entries.
 */
package com.ebay.kr.g9.models.hotdeal;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class HotDealModel extends ListItem {

    public ArrayList<HotDealSubTabModel> l_cate_navi_menu_list;
}
