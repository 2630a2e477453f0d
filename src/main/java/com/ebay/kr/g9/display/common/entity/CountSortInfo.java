/*
 * Holds the state for a row that shows a total count and a sort choice: spinner and array ids, the
 * selected sort index and the listing type.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.models.enums.ListingType;

public class CountSortInfo extends ListItem {
	public int totalCount;
	public int selectedSortIndex;	
	public int arrayId;
	public int spinnerId;	
	public ListingType listingType;
	
	/**
	 * The argument order differs from the field order: spinnerId comes first and selectedSortIndex
	 * fourth, so callers must match positions carefully.
	 */
	public CountSortInfo(int spinnerId, int totalCount, int arrayId, int selectedSortIndex, ListingType listingType) {
		this.totalCount = totalCount;
		this.arrayId = arrayId;
		this.selectedSortIndex = selectedSortIndex;
		this.spinnerId = spinnerId;	
		this.listingType = listingType;
	}
	
	/**
	 * 빈생성자
	 */
	public CountSortInfo() {

	}
}
