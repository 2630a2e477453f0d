/*
 * Event carrying the mall menu model and the global-shop menu model for a clicked fixed category.
 */
package com.ebay.kr.g9.popup.lp.event;

import com.ebay.kr.g9.models.global.GlobalShopLpCateMenuModel;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;

/**
 * LP 고정 카테고리 클릭 이벤트
 */
public class LpFixedCategoryClickEvent {
    public MallCateMenuModel mallModel;
    public GlobalShopLpCateMenuModel globalModel;
}
