package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

/**
 * 숍 > 카테고리 > 중카테 리스트 및 선택 UI
 * 의 중카테 리스트 셀 모델입니다.
 */
public class MiddleCategoryTitleModel extends ListItem {
    /**
     * Name shown in one middle category cell.
     */
    public String title;
}
