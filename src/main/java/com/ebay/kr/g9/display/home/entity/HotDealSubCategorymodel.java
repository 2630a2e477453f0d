package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.base.model.ListItem;

/**
 * 오늘핫딜 하위 카테고리 정보
 *
 */
public class HotDealSubCategorymodel extends ListItem {
    /**
     * Unset int codes read 0 and unset strings read null.
     */
    public int rank;
    /**
     * 대 카테고리 코드
     */
    public int gdlcCd;
    /**
     * 중 카테고리 코드
     */
    public int gdmcCd;
    public String stat;
    public int shopGroupCd;
    /**
     * 중 카테고리 명
     */
    public String gdmcNm;
}
