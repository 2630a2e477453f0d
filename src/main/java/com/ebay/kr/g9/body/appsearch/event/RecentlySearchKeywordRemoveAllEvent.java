package com.ebay.kr.g9.body.appsearch.event;

// 최근 검색어 전체 삭제
public class RecentlySearchKeywordRemoveAllEvent {
	/**
	 * Has no fields. The event type alone carries the request.
	 */
	public RecentlySearchKeywordRemoveAllEvent() {
	}
}
