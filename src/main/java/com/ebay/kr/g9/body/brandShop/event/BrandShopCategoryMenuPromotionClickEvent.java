/*
 * Posted with type MD and the promotionSeq when an admin_cate grid cell is clicked.
 */
package com.ebay.kr.g9.body.brandShop.event;

public class BrandShopCategoryMenuPromotionClickEvent {
    public static final int CATEGORY = 1;
    public static final int MD = 2;

    public int type;
    public long promotionSeq;

}
