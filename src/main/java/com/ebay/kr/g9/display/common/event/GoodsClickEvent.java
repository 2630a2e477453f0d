package com.ebay.kr.g9.display.common.event;

/**
 * Posted when an item card is tapped. It is sent to the tracker as it is, so the field names are
 * the tracked keys; the listing fills in sorttype and viewtype before sending.
 */
public class GoodsClickEvent {

	private int position;
	private String itemNo;
	private int sorttype;
	private int viewtype;

	public GoodsClickEvent(int position, String itemNo, int sorttype, int viewtype) {
		this.position = position;
		this.itemNo = itemNo;
		this.sorttype = sorttype;
		this.viewtype = viewtype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}

	public void setViewtype(int viewtype) {
		this.viewtype = viewtype;
	}
}
