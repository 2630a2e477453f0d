/*
 * Carries a goods cell click: the goods code, area code and cell position.
 */
package com.ebay.kr.g9.display.common.event;

public class GoodsItemCellClickedEvent {
	public String areaCode;
	public String goodsCode;
	public int position;

	/**
	 * Takes goods code before area code, unlike the field order.
	 */
	public GoodsItemCellClickedEvent(String goodsCode, String areaCode, int position) {
		this.goodsCode = goodsCode;
		this.areaCode = areaCode;
		this.position = position;
	}
}
