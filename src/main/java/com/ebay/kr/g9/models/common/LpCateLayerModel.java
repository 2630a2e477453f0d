/*
 * Gson-mapped category layer data: a title link, a list of title strings, and a raw, unparsed JSON
 * array of menu entries.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LpCateLayerModel extends ListItem {

    @SerializedName("title_link_url")
    public String titleLinkUrl;
    @SerializedName("title_list")
    public ArrayList<String> titleList;
    @SerializedName("cate_layer_menu_list")
    public JsonArray cateLayerMenuList;
}
