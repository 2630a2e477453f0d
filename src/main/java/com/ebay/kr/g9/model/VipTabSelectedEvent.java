package com.ebay.kr.g9.model;

/**
 * VIP 탭 선택 이벤트
 */
public class VipTabSelectedEvent {
}
