/*
 * Category menu entry whose fields Gson fills from the snake_case keys menu_name, link_url and
 * is_selected.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.g9.models.viewapi.FacetMenu;
import com.google.gson.annotations.SerializedName;

public class GlobalShopLpCateMenuModel extends FacetMenu {
	@SerializedName("menu_name")
	public String menuName;
	@SerializedName("link_url")
	public String linkUrl;
	@SerializedName("is_selected")
	public boolean isSelected;
}
