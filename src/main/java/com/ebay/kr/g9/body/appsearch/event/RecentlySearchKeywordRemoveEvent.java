package com.ebay.kr.g9.body.appsearch.event;

// 최근 스크 개별 삭제
public class RecentlySearchKeywordRemoveEvent {
	//개별키워드 삭제 , 선택된 포지션 값
	public int position;
	
	/**
	 * Position starts at 0, so an unset position looks the same as the first entry.
	 */
	public RecentlySearchKeywordRemoveEvent() {
		super();
		this.position = 0;
	}
}
