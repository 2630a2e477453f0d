/*
 * A list item for one category row: its display name, lcode and mcode values, and whether the row
 * is selected.
 */
package com.ebay.kr.g9.popup.lp.entity;

import com.ebay.kr.base.model.ListItem;

/**
 * LP 카테고리 항목 모델
 */
public class CategoryInfoModel extends ListItem {
    public String name;

    public String lcode;

    public String mcode;

    public boolean selected;

   public CategoryInfoModel(String name, String lcode, String mcode, boolean selected) {
        this.name = name;
        this.lcode = lcode;
        this.mcode = mcode;
        this.selected = selected;
    }
}
