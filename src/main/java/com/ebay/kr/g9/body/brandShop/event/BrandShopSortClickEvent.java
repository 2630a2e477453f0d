/*
 * Event carrying a parent View reference as its only field.
 */
package com.ebay.kr.g9.body.brandShop.event;

import android.view.View;

public class BrandShopSortClickEvent {

    public View parent;

}
