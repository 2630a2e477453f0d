/*
 * Listing page data that Gson maps from snake_case keys: a category name, a title, a list of
 * category menu entries and a category layer model.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.common.LpCateLayerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalShopLpModel extends ListItem {
	@SerializedName("cate_name")
	public String cateName;
	@SerializedName("title")
	public String title;
	@SerializedName("cate_navi_menu_list")
	public List<GlobalShopLpCateMenuModel> cateNaviMenuList;
	@SerializedName("cate_layer_model")
	public LpCateLayerModel cateLayerModel;
}
