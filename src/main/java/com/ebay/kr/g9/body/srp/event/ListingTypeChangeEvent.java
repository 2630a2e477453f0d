/*
 * An event carrying a ListingType. It has no constructor, so the sender assigns the field after
 * creating it.
 */
package com.ebay.kr.g9.body.srp.event;

import com.ebay.kr.g9.models.enums.ListingType;

public class ListingTypeChangeEvent {

	public ListingType type;

}
