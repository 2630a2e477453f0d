package com.ebay.kr.g9.popup.lp.event;

import com.ebay.kr.g9.popup.lp.entity.CategoryInfoModel;

/**
 * LP 카테고리 클릭 이벤트
 */
public class LpCategoryClickEvent {
    /**
     * Starts null; the class has no constructor that sets it.
     */
    public CategoryInfoModel model;
}
