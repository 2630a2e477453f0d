/*
 * Theme record extended with a matching banner open date, a title and an integer type.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

public class G9TodayThemeModel extends ThemeT {
    public String MatchBannerOpenDt;
    public String ThemeTitle;
    public int ThemeType;
}
