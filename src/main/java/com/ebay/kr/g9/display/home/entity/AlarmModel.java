/*
 * Holds one alarm entry for the home screen: customer name, two message texts, a message type, the
 * coupon banner flag and coupon count, and a sequence number.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.base.model.ListItem;

public class AlarmModel extends ListItem {
    /**
     * 고객명
     */
    public String CustNm;
    /**
     * 알림메시지
     */
    public String AlarmMsg1;
    /**
     * 알림메시지
     */
    public String AlarmMsg2;
    /**
     * 메시지타입
     */
    public String AlarmMsgType;
    /**
     * 알림배너 활성화 여부
     */
    public boolean IsDisplayCouponAlarm;
    /**
     * 쿠폰 갯수
     */
    public int CouponCount;
    public long MasterSeq;
}
