/*
 * Tracks which of three column layouts is current, starting at two columns (0).
 */
package com.ebay.kr.g9.models.enums;

public class ListingType {
	public static final int TWO_COLUMN_TYPE		= 0;
	public static final int ONE_COLUMN_TYPE		= 1;
	public static final int THREE_COLUMN_TYPE	= 2;

	public static final int COUNT = 3;

	private int currentListingType = 0;
	
	/**
	 * Steps through 0, 1, 2 and back to 0. After set(5), for example, next returns 6 % 3 = 0.
	 */
	public int next() {
		++currentListingType;
		currentListingType = currentListingType % COUNT;
		return currentListingType; 
	}

	public int get() {
		return currentListingType; 
	}
	
	public void set(int aCurrentListingType) {
		currentListingType = aCurrentListingType; 
	}
}
