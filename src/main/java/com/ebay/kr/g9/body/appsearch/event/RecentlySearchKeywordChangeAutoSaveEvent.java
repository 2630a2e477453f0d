/*
 * Carries no data; posting it alone signals an auto-save toggle request.
 */
package com.ebay.kr.g9.body.appsearch.event;

// 최근 스크 자동저장
public class RecentlySearchKeywordChangeAutoSaveEvent {

	public RecentlySearchKeywordChangeAutoSaveEvent() {
	}
}
