/*
 * Wraps one BrandShopFavoriteInfo as an event payload; the constructor sets it, and the field
 * stays public and writable.
 */
package com.ebay.kr.g9.body.brandShop.event;

import com.ebay.kr.g9.body.brandShop.entity.BrandShopFavoriteInfo;

public class BrandShopFavoriteChangeEvent {

    public BrandShopFavoriteInfo info;

    public BrandShopFavoriteChangeEvent(BrandShopFavoriteInfo info) {
        this.info = info;
    }

}
