/*
 * Groups two lists of theme banner records, theme-bottom and goods-bottom priority.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import java.util.ArrayList;

public class G9TodayBannerT {
    public ArrayList<G9SiteThemeBannerT> ThemeBottomBannerList;
    public ArrayList<G9SiteThemeBannerT> GoodsBottomPriorityBannerList;

}
