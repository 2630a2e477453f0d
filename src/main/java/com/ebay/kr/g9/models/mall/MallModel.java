/*
 * Binds only the cate_navi_menu_list JSON key, which Gson uses in place of the field's PascalCase
 * name.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallModel extends ListItem {

    @SerializedName("cate_navi_menu_list")
    public List<MallCateMenuModel> CateNaviMenuList;
}
