package com.ebay.kr.g9.body.common.event;

// 하단 팝업을 보여줘야 하는 이벤트
public class BottomUpMenuShowEvent {
}
