/*
 * Builds the app's URLs. Navigation type codes map to page paths, and paths are prefixed with the
 * host or image host from Urls. Goods image URLs are made from a goods number and an image type
 * code, with an optional timestamp query. Emblem image URLs are picked from a fixed list by index.
 * Every member is static, and the constant groups give the accepted navType and imageType values.
 */
package com.ebay.kr.g9.common;

import com.ebay.kr.g9.display.data.ItemInfo;

public class UrlHelper {
    /**
     * These codes are passed as imageType and become the last path segment of a goods image URL.
     */
    public static final String IMG_70X70 = "9";
    public static final String IMG_120X120 = "8";
    public static final String IMG_600X300 = "m";
    public static final String IMG_600X600 = "n";
    public static final String IMG_374X374 = "o";
    public static final String IMG_89X89 = "p";
    
    // 디스플레이(Display) 기본 URL
    public static final int HOME_MAIN = 10;
    public static final int TODAY_HOME = 20;
    public static final int TODAY_HOT_DEAL = 21;
    public static final int TODAY_NEAR_DEAL = 22;
    public static final int TODAY_WEEKLY_DEAL = 23;
    public static final int TODAY_TODAY_OPEN = 24;
    public static final int TODAY_HOT_DEAL_SUB_CATEGORY = 26;
    public static final int CPP_BASE = 30;
    public static final int CPP_SHOPPING = 31;
    public static final int CPP_LOCAL = 32;
    public static final int CPP_TOUR = 33;
    /**
     * EVENT, BRAND_DEAL_DETAIL and EXHIBITION_DETAIL have no case in getBaseUrl, so passing any of
     * them throws IllegalArgumentException.
     */
    public static final int EVENT = 50;
    public static final int TIMELINE = 40;
    public static final int BEST = 60;
    public static final int CATEGORY = 70;
    public static final int BRAND_DEAL = 81;
    public static final int BRAND_DEAL_DETAIL = 82;
    public static final int TODAY_OPEN_SUB = 25;
    public static final int EXHIBITION_DETAIL = 90;
    public static final int CART = 91;
	public static final int SEARCH = 92;
	public static final int BEST_REALTIME = 93;
    
    
    public static final String IMG_TYPE_1 = "1";
    public static final String IMG_TYPE_2   = "2";
    public static final String IMG_TYPE_3 = "3";
    public static final String IMG_TYPE_4 = "4";
    public static final String IMG_TYPE_5 = "5";
    public static final String IMG_TYPE_6 = "6";
    public static final String IMG_TYPE_7 = "7";
   
    public static final String IMG_TYPE_A = "a";
    public static final String IMG_TYPE_B = "b";
    public static final String IMG_TYPE_C = "c";
    public static final String IMG_TYPE_D = "d";
    public static final String IMG_TYPE_E = "e";
    public static final String IMG_TYPE_F = "f";
    public static final String IMG_TYPE_G = "g";
    public static final String IMG_TYPE_H = "h";
    public static final String IMG_TYPE_I = "i";
    
    /**
     * Five entries, so getEmblemImageUrl accepts positions 0 to 4.
     */
    private static final String[] emblemImageList = { "tag_emblem_01.png", "tag_emblem_02.png", "tag_emblem_03.png",
            "tag_emblem_04.png", "tag_emblem_05.png" };

    /**
     * Returns a path without the host. An unlisted navType throws, for example 50 gives the
     * message "navType => 50".
     */
    public static String getBaseUrl(int navType) {
        String url = "";
        switch (navType) {
            case HOME_MAIN:
            	url = "/Default/Home";
                break;
            case TODAY_HOME:
            	url = "/Default.htm#/Display/Home";
                break;
            case TIMELINE:
            	url = "/Default.htm#/Display/TodayOpen";
                break;
            case TODAY_HOT_DEAL:
            	url = "/Default/HotDeal";
                break;
            case TODAY_HOT_DEAL_SUB_CATEGORY:
            	// The path ends with an empty category= value, which the caller completes with a
            	// code.
            	url = "/Default.htm#/Display/TodayHotDeal?category=";
                break;
            case TODAY_NEAR_DEAL:
            	url = "/Default.htm#/Display/NearDeal";
                break;
            case TODAY_WEEKLY_DEAL:
            	url = "/Default.htm#/Display/DealHistory";
                break;
            case CPP_BASE:
            	url = "/Default.htm#/Display/CPP";
                break;
            case CPP_SHOPPING:
            	url = "/Default.htm#/Display/CPP/1";
                break;
            case CPP_LOCAL:
            	url = "/Default.htm#/Display/CPP/2";
                break;
            case CPP_TOUR:
            	url = "/Default.htm#/Display/CPP/3";
                break;
            // TIMELINE, TODAY_TODAY_OPEN and TODAY_OPEN_SUB all map to this same path.
            case TODAY_TODAY_OPEN:
            	url = "/Default.htm#/Display/TodayOpen";
            	break;
            case TODAY_OPEN_SUB:
            	url = "/Default.htm#/Display/TodayOpen";
            	break;
            case BEST:
            	url = "/Default/Best";
            	break;
            case BEST_REALTIME:
            	url = "/Default/Best/RealTime";
            	break;
            case CATEGORY:
            	url = "/Category.htm#/Display/G9Category";
            	break;
            case BRAND_DEAL:
            	url = "/Simple.htm#/Display/BrandDeal";
                break;
            case CART:
            	url = "/Buy.htm#/Buy/Cart";
            	break;
            case SEARCH:
            	url = "/SRP/Search";
            	break;
            default:
                throw new IllegalArgumentException("navType => " + navType);
        }
        
        return url;
    }

    /**
     * For example HOME_MAIN (10) gives host + "/Default/Home"; unknown types throw as in
     * getBaseUrl.
     */
    public static String getFullUrl( int navType ) {
    	return buildUrlFromPath(getBaseUrl(navType));	
    }
    
    /**
     * 경로만 포함된 URL을 호스트가 붙은 풀 URL로 변경 
     * @param startWithUrl 예) /Default.htm
     * @return 호스트 URL + startWithUrl
     */
    public static String buildUrlFromPath(String startWithUrl) {
    	// No separator is inserted, so the host and startWithUrl are joined exactly as given.
    	return new StringBuilder()
    		.append(Urls.getInstance().getHostURL())
    		.append(startWithUrl)
    		.toString();
    }
    
    /**
     * item must be non-null. For example, gdno "123", imageType "n" and ts "456" give image host +
     * "/g/123/n?ts=456"; with gdimg null, ts stays empty and the query is left off.
     */
    public static String getImageUrl(ItemInfo item, String imageType) {
    	String ts = "";
    	
    	if ( item.gdimg != null ) {
    		ts = item.gdimg.ts;
		}
    	
    	// A literal "null" string is treated as absent, just like null or empty.
    	if ( ts != null && !ts.equals("") && !ts.equals("null")) {
    		return buildImageUrlFromPath("/g/" +  item.gdno + "/" + imageType + "?ts=" + ts );
    	} else {
    		return buildImageUrlFromPath("/g/" +  item.gdno + "/" + imageType);
    	}
    }
    
    /**
     * Never adds a ts query, even when a timestamp exists.
     */
    public static String getImageUrl(String gdno, String imageType) {
    	return buildImageUrlFromPath("/g/" +  gdno + "/" + imageType);
    }

    public static String buildImageUrlFromPath(String startWithUrl) {
    	return new StringBuilder()
    		.append(Urls.getInstance().getImageHostUrl())
    		.append(startWithUrl)
    		.toString();
    }

    public static String getEmblemImageUrl(int position) {
        // Uses a fixed host rather than Urls, and a position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return "http://pics.shop.example/m/goods/" + emblemImageList[position];
    }
}
