/*
 * Home listing row tagged HOME_CATEGORY_SUMMARY that carries category entries. The list is empty,
 * not null, after construction, so the row is filled by adding to it.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.display.data.CategoryInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import java.util.ArrayList;

public class HomeCategorySummary extends ListingEntity {

    private static final long serialVersionUID = 6809753162018102950L;
    public ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();

    public HomeCategorySummary() {

        rowType = ListingEntityType.HOME_CATEGORY_SUMMARY;
    }

}
