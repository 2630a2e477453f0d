package com.ebay.kr.g9.body.brandShop.entity;

/**
 * Holds a popup's name, contents and start and end date strings.
 */
public class DetailPopupInfo {
	public String startDate;
	public String endDate;
	public String name;
	public String contents;
	
}
