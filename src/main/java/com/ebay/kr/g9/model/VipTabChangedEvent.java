package com.ebay.kr.g9.model;

/**
 * VIP 탭 변경시 이벤트
 */
public class VipTabChangedEvent {
}
