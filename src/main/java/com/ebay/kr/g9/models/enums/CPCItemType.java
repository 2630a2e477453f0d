package com.ebay.kr.g9.models.enums;

/**
 * 상품, 타이틀, 뷰더모어등이 담긴 전체 레이아웃의 상태에 쓰이는 상태값
 */
public enum CPCItemType {

	/** 검색결과가 리스트일 때의 레이아웃 처리를 위한 감싸주는 레이아웃 */
	LIST_ITEM,

	/** 검색결과가 1열, 3열로 바꼇을 때의 레이아웃 처리를 위한 감싸주는 레이아웃 */
	ALL_LAYOUT_ITEM;
	
}
