/*
 * One category tab entry with a code, a menu name, an index and a count, built empty, from a name
 * alone, or from JSON.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.models.common.SubTabItemModel;

import org.json.JSONObject;

public class HotDealCategoryMenuInfo extends SubTabItemModel {
	public String code;
	public String menuName;
	public int index;
	public int count;
	
	public HotDealCategoryMenuInfo() {
		
	}
	
	public HotDealCategoryMenuInfo(String menuName) {
		this.menuName = menuName;
	}
	
	public HotDealCategoryMenuInfo(JSONObject json) {
		deserialize(json);
	}
	
	private void deserialize(JSONObject json) {
		code = json.optString("code");
		// The JSON key here is menu_name, unlike the field name; the other three keys match their
		// fields.
		menuName = json.optString("menu_name");		
		index = json.optInt("index");
		count = json.optInt("count");
	}
}
