/*
 * Event pairing a type string with a ListItem, matching the (data, type) arguments that
 * BrandShopCouponCashbackDetailLayout.setData takes.
 */
package com.ebay.kr.g9.body.brandShop.event;

import com.ebay.kr.base.model.ListItem;

public class BrandShopCouponCashbackDetailInfoClickEvent {

    public String type;

    public ListItem data;

    public BrandShopCouponCashbackDetailInfoClickEvent(String type, ListItem data) {
        this.type = type;
        this.data = data;
    }

}
