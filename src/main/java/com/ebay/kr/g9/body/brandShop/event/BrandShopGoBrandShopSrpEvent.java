/*
 * Event carrying a single keyword string as its whole payload.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopGoBrandShopSrpEvent {

    public String keyword;

}
