/*
 * Empty event class, so the event type alone carries the meaning.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopShareClickEvent {

}
