package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for a paged menu grid, where T is the data held for each page.
 */
public class MenuPagerModel<T> extends ListItem {
    public int pagerNumber; // 화면표시용 정수
    /**
     * For example, 2 rows of 4 columns give 8 menus per page.
     */
    public int menuCountPerPage; // 페이지당 메뉴 개수 (row * column)
    public int rowCount; // 행개수
    public int columnCount; // 행당 열개수
    public int maxPageCount; // 페이지 최대 개수
    public int pageListSize; // 관리용 실제 페이지 수

    public List<T> pageList; // 페이지별 데이터를 가진 목록

    public MenuPagerModel() {
        // Starts as an empty list, not null, so pages can be added at once.
        pageList = new ArrayList<>();
    }
}
