/*
 * String constants naming display commands such as tab switches, button visibility, counts and
 * height updates. Each value is its constant's name in lower camel case; for example,
 * SET_CART_HEIGHT holds "setCartHeight".
 */
package com.ebay.kr.g9.display.vip.event;

/**
 * Holds only static constants, so no instance is needed. Code that compares a command against a
 * literal instead of these constants breaks if a value here changes.
 */
public class EventCommand {
    public static final String INIT = "init";
    public static final String SHOW_CART_BUTTON = "showCartButton";
    public static final String HIDE_CART_BUTTON = "hideCartButton";
    public static final String SHOW_VIP_TAB = "showVipTab";
    public static final String SET_REVIEW_COUNT = "setReviewCount";
    public static final String ON_REVIEW_TAB = "onReviewTab";
    public static final String SET_INQUIRE_COUNT = "setInquireCount";
    public static final String ON_QUESTION_TAB = "onQuestionTab";
    public static final String ON_SELLER_TAB = "onSellerTab";
    public static final String QUESTION_WRITE_VISIBLE = "questionWriteVisible";
    public static final String SHOW_GIFT_BUTTON = "showGiftButton";
    public static final String HIDE_GIFT_BUTTON = "hideGiftButton";
    public static final String SHOW_OPTION_SELECT = "showOptionSelect";
    public static final String ON_GO_CART = "onGoCart";
    public static final String ON_TAB_LAYER_CLOSE = "onTabLayerClose";
    public static final String ENABLE_RELATED_BUTTON = "enableRelatedButton";
    public static final String SET_CART_HEIGHT = "setCartHeight";
    public static final String SET_OPTION_SELECT_HEIGHT = "setOptionSelectHeight";
    public static final String SET_OPT_SCROLL_CREATED = "setOptScrollCreated";
}
