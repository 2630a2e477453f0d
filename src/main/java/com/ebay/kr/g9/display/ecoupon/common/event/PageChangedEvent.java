package com.ebay.kr.g9.display.ecoupon.common.event;

// 페이지가 변경될 때
public class PageChangedEvent {
    /**
     * Page number chosen in the paging buttons and posted on the event bus by ECouponPagingCell.
     */
    public int page;
}
