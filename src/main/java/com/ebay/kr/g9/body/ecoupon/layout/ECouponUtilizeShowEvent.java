package com.ebay.kr.g9.body.ecoupon.layout;

/**
 * ECouponUtilizeBannerCell의 터치 이벤트 전달을 위함
 * */
public class ECouponUtilizeShowEvent {
    /**
     * Carries no data; only the event type matters to receivers.
     */
    public ECouponUtilizeShowEvent() {}
}
