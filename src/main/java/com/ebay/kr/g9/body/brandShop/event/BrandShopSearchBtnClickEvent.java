/*
 * Event holding one boolean, show, as its only payload.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopSearchBtnClickEvent {

    public boolean show;

}
