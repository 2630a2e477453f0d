/*
 * Theme record used as a list row, with display date and hour fields and two lists of child
 * themes. The child lists hold ThemeT again, so each child can carry its own children and themes
 * can nest to any depth.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class ThemeT extends ListItem {

    public long ThemeNo;

    public String ThemeName;

    public String ImageUrl;

    public String ImageName;

    public String DisplayDate;

    public String DisplayOpenHour;

    public String DisplayDateTime;

    public String DateTimeYN;

    public String TodayThemesNO;

    public String SubThemesNO;

    public ArrayList<ThemeT> TodayThemes;

    public ArrayList<ThemeT> SubThemes;
}
