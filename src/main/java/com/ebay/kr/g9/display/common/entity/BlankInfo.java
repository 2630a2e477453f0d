package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.display.data.ListingEntity;

public class BlankInfo extends ListingEntity {		
	public int height;
	public String color;
	
	/**
	 * rowType 17 marks this row as a blank spacer in the listing.
	 */
	public BlankInfo() {
		rowType = 17;
	}
	
	public BlankInfo(int height) {
		rowType = 17;
		this.height = height;
	}
	
	public BlankInfo(int height, String color) {
		rowType = 17;
		this.height = height;
		this.color = color;
	}
}
