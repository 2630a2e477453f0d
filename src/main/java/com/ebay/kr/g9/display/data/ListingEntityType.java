package com.ebay.kr.g9.display.data;

/**
 * Row type ids stored in ListingEntity.rowType. Numbers are grouped by feature range, not by
 * declaration order, and several are declared out of sequence, so check the whole list before
 * adding one.
 */
public class ListingEntityType {
    public static final int ITEM = 0;
    public static final int BANNER = 1;
    public static final int FOOTER = 2;
    public static final int THEME = 3;  //GoodsGroupInfo
    public static final int PAGE_MARK = 4; 	// 페이지 정보
    public static final int NO_RESULT_MSG = 5;
    public static final int BANNER_SET = 6;
    public static final int BANNER_EX = 7;
    public static final int BANNER_LINK = 8;
    public static final int BANNER_IMAGE_LINK = 9;
    public static final int SEARCH_NO_RESULT_MSG = 10; // g9 미검색시 검색리스트 정보.
    public static final int SEARCH_RESULT_DESCRIPTION = 11; // g9 미검색시와 검색리스트 키워드 정보.
    public static final int LISTING_TYPE = 12; // 현재 리스트의 Type
    public static final int PAGING = 13; // 페이징
    public static final int BREADCRUMB_MENU = 14;
    public static final int SECTION_TITLE = 15;
    public static final int SECTION_MORE = 16;

    /**
     * Free numbers lie between the groups, for example 18–19, 29, 31 and 42–49.
     */
    public static final int BLANK = 17;
    public static final int HOT_DEAL_ITEM = 50; 	// 핫딜 아이템 정보
    public static final int HOT_DEAL_TITLE = 51;    // 홈의 핫딜 타이틀("핫딜")
    public static final int TODAY_OPEN_ITEM = 53;   // 오늘열림(상단의 리스트)
    public static final int TODAY_OPEN_TITLE = 54;    // 오늘열림 타이틀("오늘열림")
    public static final int NEAR_DEAL_ITEM = 55;
    public static final int WEEKLY_DEAL_CALENDAR = 56;  // 위클리달력정보(상단의 달력)
    public static final int HOT_DEAL_GOODS_BANNER = 57; // 상품그룹 배너(중간의 4장짜리 배너)
    public static final int HOT_DEAL_THEME_BANNER = 58; // 오늘의 테마 배너(하단의 단일 배너)

    public static final int HOT_DEAL_THEME = 59; // 모든 타입(HOT, TODAY, WEEKLY) 의 테마 정보  (GoodsGroupInfo)
    public static final int HOT_DEAL_FLASH_DEAL = 60;   // 타임 세일
    /**
     * 52 is declared after 60 but sits between HOT_DEAL_ITEM and TODAY_OPEN_ITEM.
     */
    public static final int HOT_DEAL_MORE_LINK = 52;    // 핫딜 전체보기 링크


    public static final int RELATED_ITEMS_KEYWORDS = 100;	// 함께보면 좋을만한 키워드 타입
    public static final int RELATED_ITEMS_ITEM = 101;		// 아이템 타입
    public static final int RELATED_ITEMS_RELATEDS = 102;	// 함께 사면 좋은 상품/관련상품 타입

    public static final int CPP_ITEM = 70;	// 최근 본 상품 아이템 타입
    public static final int CPP_MCATEGORY_MENU = 71;	// 중카테고리 메뉴
    public static final int CPP_CATEGORY_FOCUS_ITEM = 72;	// 참여도 높은 상품 아이템
    public static final int CPP_CATEGORY_FOCUS = 73;	// 참여도 높은 상품
    public static final int CPP_LOCAL_TOUR_BRAND_DEAL_ITEM = 74;	// 현지 투어 브랜드 딜 아이템
    public static final int CPP_SHOPPING_TOP_MCATEGORY_MENU = 75;	// 쇼핑 상단 중카테고리 메뉴
    public static final int LP_CATEGORY_MENU = 76;	// 상위 카테고리 메뉴
    public static final int SRP_MCATEGORY_MENU = 77;	// srp 카테고리 메뉴
    public static final int SRP_SUB_HEADER = 78;	// srp 서브해더 정렬 기능
    public static final int CPP_TOP_MCATEGORY_MENU = 79;	// cpp 중카테고리 메뉴/마이 메뉴가 포함됨.

    public static final int LISTING_ITEMS_INFO = 80;	// 미검색시 또는 미결과시 보여지는 아이템 섹션 타입.
    public static final int EXHIBITION_BANNER_INFO = 90;	// 기획전 리스트 배너.
    public static final int EXHIBITION_DETAIL_BIG_TYPE = 92;	// 기획전 상세 그리드
    public static final int EXHIBITION_DETAIL_SMALL_TYPE = 93;	// 기획전 상세 리스트
    /**
     * 91 is declared after 92 and 93.
     */
    public static final int EXHIBITION_DETAIL_IMAGE = 91; // 기획전 리스트에서 상세로의 이동시에 넘기기 위한 엔터리 정보
    public static final int EXHIBITION_MENU = 94;	// 기획전 카테고리 메뉴
    public static final int EXHIBITION_SORT = 95;	// 기획전 전용 정렬

    public static final int G9BEST_DEAL_BIG_TYPE = 24;// g9best 상세 그리드 리스트(ItemInfo)
    public static final int G9BEST_DEAL_SMALL_TYPE = 25;// g9best 상세 스몰 리스트(ItemInfo)

    /**
     * The only id in the 300 range.
     */
    public static final int G9BEST_SUBMENU = 301;      // g9best 카테고리 서브메뉴 타입

    public static final int SEARCH_NO_RESULT_GMKT_SRP_TITLE = 26;
    public static final int SEARCH_NO_RESULT_G9_TITLE = 27;
    public static final int SEARCH_NO_RESULT_GMKT_ITEM = 28;
    /**
     * Alias of SEARCH_NO_RESULT_GMKT_ITEM (28). The two compare equal, so they cannot be separate
     * case labels in one switch.
     */
    public static final int SEARCH_NO_RESULT_GMKT_SMALL_ITEM = SEARCH_NO_RESULT_GMKT_ITEM;

    public static final int CATEGORY_INFO = 200;
    public static final int PAGE_TITLE = 201;
    public static final int LOADING_MESSAGE = 202;

    public static final int HOME_PROMOTION_BANNER = 30;
    public static final int HOME_HOT_DEAL_TITLE = 32;
    public static final int HOME_TIMELINE_SUMMARY = 33;
    /**
     * 39 is declared before 34 to 38.
     */
    public static final int HOME_TIMELINE_TITLE = 39;
    public static final int HOME_TODAY_DEAL_SUMMARY = 34;
    public static final int HOME_CATEGORY_SUMMARY = 35;
    public static final int HOME_G9BEST_SUMMARY = 36;
    public static final int HOME_BRAND_DEAL_SUMMARY = 37; /*H브랜드_상단정보*/
    public static final int HOME_THEME_SUMMARY = 38;
    public static final int HOME_CATEGORY_SECTION_MORE = 40;
    public static final int HOME_TODAY_OPEN = 41; // 오늘 정보

    /* 핫브랜드 정보.*/
    public static final int BRAND_DEAL = 20;
    public static final int BRAND_DEAL_MORE_LINK = 22;
    public static final int BRAND_DEAL_DETAIL = 23;
    /**
     * 21 is declared after 22 and 23.
     */
    public static final int BRAND_DEAL_TITLE_IMAGE = 21;

    /* E쿠폰 */
    public static final int ECOUPON_CPP_BANNER = 111;
    public static final int ECOUPON_CPP_MY_ECOUPON_BANNER = 112;
    public static final int ECOUPON_CPP_MCATEGORY_MENU = 113;
    public static final int ECOUPON_CPP_TITLE = 114;
    public static final int ECOUPON_CPP_BRAND_LIST = 115;
    public static final int ECOUPON_CPP_HOT_COUPON_ITEM = 116;

}
