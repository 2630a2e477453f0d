/*
 * Event carrying only the int sequence number of a coupon.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopCouponDownClickEvent {

    public int couponSeq;

}
