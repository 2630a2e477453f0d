/*
 * Category menu entry on top of FacetMenu, with Gson mapping snake_case JSON keys such as
 * is_selected and link_url onto camelCase fields.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.g9.models.viewapi.FacetMenu;
import com.google.gson.annotations.SerializedName;

public class MallCateMenuModel extends FacetMenu {

    /**
     * When the JSON omits is_selected, this stays false.
     */
    @SerializedName("is_selected")
    public boolean isSelected;
    @SerializedName("link_url")
    public String linkUrl;
    @SerializedName("menu_img")
    public String menuImg;
    @SerializedName("menu_name")
    public String menuName;
    @SerializedName("menu_type")
    public String menuType;
}
