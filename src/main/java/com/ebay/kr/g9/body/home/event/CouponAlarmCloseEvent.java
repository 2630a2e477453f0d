package com.ebay.kr.g9.body.home.event;

/**
 * 쿠폰 얼럿이 제거되었을 때 발생하는 Event<br>
 */

public class CouponAlarmCloseEvent {
}
