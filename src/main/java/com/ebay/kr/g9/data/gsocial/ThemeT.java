/*
 * Data holder for a theme, with fields grouped by use; TodayThemes nests further ThemeT objects of
 * the same type inside a theme.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class ThemeT extends ListItem {
	// GetThemeInfo
	public int ThemeNo;
	public String ThemeName;
	
	// for Today
	public String DisplayDateTime;
	public String DateTimeYN;
	public String DisplayDate;
	public String DisplayOpenHour;
	public String ImageUrl;
	public String ImageName;
	
	// for Menu
	public List<ThemeT> TodayThemes;
	public String TodayThemesNO;
	public String SubThemesNO;
}
