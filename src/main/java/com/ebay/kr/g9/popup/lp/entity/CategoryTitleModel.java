package com.ebay.kr.g9.popup.lp.entity;

import com.ebay.kr.base.model.ListItem;

/**
 * LP페이지 내 카테고리 리스트를 구성하는 헤더 모델
 */
public class CategoryTitleModel extends ListItem {

    public String name;
    public String url;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public CategoryTitleModel(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
