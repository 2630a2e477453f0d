/*
 * Callback that receives a list position and a count when the listing changes.
 */
package com.ebay.kr.g9.common.interfaces;

public interface OnListingIndexShowListener
{
	  public void listingChanged(int position, int cnt);
}
