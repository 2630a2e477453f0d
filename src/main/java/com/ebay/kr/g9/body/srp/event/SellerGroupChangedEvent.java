/*
 * An event holding a position and a seller group sequence. Both are public ints that stay zero
 * unless the sender assigns them.
 */
package com.ebay.kr.g9.body.srp.event;

public class SellerGroupChangedEvent {

	public int position;

	public int sellerGroupSeq;
}
