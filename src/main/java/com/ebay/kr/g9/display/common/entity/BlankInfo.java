/*
 * Describes a blank spacer row in a listing with a height and an optional color string; every
 * constructor sets rowType to BLANK so the row is recognized by its type.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class BlankInfo extends ListingEntity {		
	public int height;
	public String color;
	
	public BlankInfo() {
		rowType = ListingEntityType.BLANK;
	}
	
	public BlankInfo(int height) {
		rowType = ListingEntityType.BLANK;
		this.height = height;
	}
	
	public BlankInfo(int height, String color) {
		rowType = ListingEntityType.BLANK;
		this.height = height;
		this.color = color;
	}
}
