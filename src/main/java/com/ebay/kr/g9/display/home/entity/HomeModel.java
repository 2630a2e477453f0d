/*
 * Groups the home screen data in one object: a single alarm, event banners, categories, the hot
 * deal theme, exhibition and brand deal banner lists, a boolean flag and the flash deal. Every
 * field is null or false until something fills it.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.data.BannerInfo;
import com.ebay.kr.g9.display.data.FlashDealT;
import com.ebay.kr.g9.display.data.ThemeInfo;

import java.util.ArrayList;

public class HomeModel extends ListItem {
    /**
     * 알림정보(단건)
     */
    public AlarmModel AlarmInfo;
    /**
     * 이벤트 홈 배너
     */
    public ArrayList<BannerInfo> EventHomeBannerList;
    /**
     * 카테고리 목록
     */
    public ArrayList<ListingCategoryItemInfo> CategoryList;
    /**
     * 오늘핫딜 정보
     */
    public ThemeInfo TodayHotDeal;
    /**
     * 전시 배너 목록
     */
    public ArrayList<MainBannerT> ExhibitionList;
    /**
     * 브랜드딜 배너 목록
     */
    public ArrayList<MainBannerT> BrandDealList;
    /**
     * 엘지유플러스 여부
     */
    public boolean IsLGUPlus;
    /**
     * 플래시딜 정보
     */
    public FlashDealT FlashDeal;
}
