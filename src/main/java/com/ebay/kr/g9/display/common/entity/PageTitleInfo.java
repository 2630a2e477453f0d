/*
 * A listing row that carries a page title string; the constructor marks its rowType as PAGE_TITLE.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

//----------------------------------------------------------------------
//page 제목을 표시한다.
public class PageTitleInfo extends ListingEntity {
	private static final long serialVersionUID = -3225882277440971861L;
	
	/**
	 * PageTitleInfo 생성자
	 */
	public PageTitleInfo () {
		rowType = ListingEntityType.PAGE_TITLE;
	}
	
	/**
	 * Starts null until a caller assigns it.
	 */
	public String title;
}
