/*
 * Integer codes for kinds of home screen items, plus a lookup from a single letter to a goods
 * layout code.
 */
package com.ebay.kr.g9.models.enums;

public class HomeItemType {
	public static int TODAY_HOTDEAL= 100;
	public static int WEEKLY_BEST = 101;
	public static int REALTIME_BEST = 102;
	public static int EXHIBITION = 110;
	public static int BRANDSHOP = 111;
	public static int MANUAL = 112;
	public static int OFFICIAL_STORE = 113;
	public static int MULTI_BANNER = 120;

	public static int HORIZONTAL_GOODS_INFO = 200;
	public static int HORIZONTAL_GOODS_IMAGE = 201;
	public static int VERTICAL_GOODS_LIST = 202;

	public static int NONE = -1;
	
	/**
	 * The match is case-sensitive: 'A' gives 200, 'B' gives 201 and 'C' gives 202, while any other
	 * character, such as 'a', gives NONE (-1).
	 */
	public static int getGoodsExposeType(char aType) {
		switch (aType) {
		case 'A':
			return HORIZONTAL_GOODS_INFO;
		case 'B':
			return HORIZONTAL_GOODS_IMAGE;
		case 'C':
			return VERTICAL_GOODS_LIST;
		}
		return NONE;
	}
}
