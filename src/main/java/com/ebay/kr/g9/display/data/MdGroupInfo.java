/*
 * A listing entity holding an MD goods group's sequence and name, both as strings.
 */
package com.ebay.kr.g9.display.data;

/**
 * 테마_정보
 */
public class MdGroupInfo extends ListingEntity {
	public String MDGoodsGroupSeq;
    public String MDGoodsGroupName;
}
