/*
 * An event carrying a ListingType in a public field that the sender assigns.
 */
package com.ebay.kr.g9.body.srp.event;

import com.ebay.kr.g9.models.enums.ListingType;

public class GmktListingTypeChangeEvent {

    public ListingType type;

}
