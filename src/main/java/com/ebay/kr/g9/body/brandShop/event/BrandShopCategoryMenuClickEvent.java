/*
 * Carries the category, division and scode of a clicked category cell, posted on the event bus.
 */
package com.ebay.kr.g9.body.brandShop.event;

import android.view.View;

public class BrandShopCategoryMenuClickEvent
{
    public View view;

    public int position;

    public String category = "";

    public String division = "";

    public String scode = "";
}
