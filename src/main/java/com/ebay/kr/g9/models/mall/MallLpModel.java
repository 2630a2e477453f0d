/*
 * Listing page data bound by Gson: title, category name, a category layer model and the category
 * navigation menus, each read from a snake_case JSON key.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MallLpModel extends ListItem {

    @SerializedName("title")
    public String title;
    @SerializedName("cate_name")
    public String cateName;
    @SerializedName("cate_layer_model")
    public LpCateLayerModel cateLayerModel;
    /**
     * Shares the cate_navi_menu_list key and element type with MallModel.CateNaviMenuList.
     */
    @SerializedName("cate_navi_menu_list")
    public List<MallCateMenuModel> cateNaviMenuList;
}
