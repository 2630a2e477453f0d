package com.ebay.kr.base.model;

/**
 * 리스트 어댑터에 들어가는 아이템 모델의 기본 클래스. 어댑터는 아이템의 클래스로 셀 타입을 고른다.
 */
public class ListItem {
}
