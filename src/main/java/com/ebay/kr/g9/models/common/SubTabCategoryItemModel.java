package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

/**
 * [설명] 스므드 서브카테 탭 UI 모델입니다.
 */
@Deprecated
public class SubTabCategoryItemModel extends ListItem {
    /**
     * Two slots, both null until filled; selected starts at -1, outside both indexes.
     */
    public SubTabItemModel[] items = new SubTabItemModel[2];
    public int selected = -1;

    public SubTabCategoryItemModel() {
    }
}
