/*
 * List row bundling the theme list, one flash deal record and the banner groups.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class G9TodayDealT extends ListItem {
    public ArrayList<G9TodayThemeModel> ThemeList;
    public FlashDealT FlashDeal;
    public G9TodayBannerT G9TodayBanner;

}
