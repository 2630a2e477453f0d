/*
 * Event payload holding two flags, isOpen and isFixed, and nothing else.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopCategoryOpenClickEvent {
    public boolean isOpen;

    public boolean isFixed;
}
