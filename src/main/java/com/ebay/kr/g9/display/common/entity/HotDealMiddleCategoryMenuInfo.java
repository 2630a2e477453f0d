/*
 * One middle-level category entry whose shop group and category codes, name, status and rank come
 * from JSON, plus isSelected and total, which the JSON never sets.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

import org.json.JSONObject;

public class HotDealMiddleCategoryMenuInfo extends ListItem {
	public int shopGroupCd;
	public int gdlcCd;
	public int gdmcCd;
	public String gdmcNm;
	public String stat;
	public int rank;
	
	public boolean isSelected;
	public int total;
	
	public HotDealMiddleCategoryMenuInfo() {
		
	}
	
	public HotDealMiddleCategoryMenuInfo(String gdmcNm) {
		this.gdmcNm = gdmcNm;
	}
	
	public HotDealMiddleCategoryMenuInfo(JSONObject json) {
		deserialize(json);
	}
	
	private void deserialize(JSONObject json) {
		shopGroupCd = json.optInt("shopGroupCd");
		gdlcCd = json.optInt("gdlcCd");
		gdmcCd = json.optInt("gdmcCd");		
		gdmcNm = json.optString("gdmcNm");
		stat = json.optString("stat");
		rank = json.optInt("rank");
		
		// Resets the two view-state fields after parsing, so a freshly parsed entry is unselected
		// with a total of 0.
		isSelected = false;
		total = 0;
	}
}
