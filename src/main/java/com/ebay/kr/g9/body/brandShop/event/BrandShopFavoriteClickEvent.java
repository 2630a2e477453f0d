/*
 * Event holding a single isZzimed flag as its whole payload.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopFavoriteClickEvent {

    public boolean isZzimed;

}
