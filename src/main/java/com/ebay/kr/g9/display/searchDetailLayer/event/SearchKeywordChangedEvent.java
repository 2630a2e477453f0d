package com.ebay.kr.g9.display.searchDetailLayer.event;

/**
 * 검색창에서 검색이 실행되면 post해 줄 event
 */
public class SearchKeywordChangedEvent {
}
