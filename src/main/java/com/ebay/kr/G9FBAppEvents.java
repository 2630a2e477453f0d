/*
 * Reports shopping actions (search, wish-list add, product view, cart add, purchase) to Facebook
 * App Events through one eagerly created singleton. Each public method builds a fresh Bundle
 * tagged with content type "product", creates a new AppEventsLogger from the caller's Context and
 * logs one event. Any exception is caught and written to the error log, so callers never see a
 * failure and the event is simply dropped. The only shared state is the set of constants, so calls
 * need no particular order.
 */
package com.ebay.kr;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.common.EbayLog;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class G9FBAppEvents {
    private final static String LOG_TAG = "G9FBAppEvents";

    static {
        // Runs once when the class loads; being above the instance field, it logs before the
        // singleton is built.
        EbayLog.i(LOG_TAG, "######################### init " + LOG_TAG + " #########################");
    }

    /**
     * Created at class load, so getInstance always returns this same object, with no lazy setup or
     * locking.
     */
    private static final G9FBAppEvents instance = new G9FBAppEvents();

    public static G9FBAppEvents getInstance() {
        return instance;
    }


    /** Content type 정의 */
    private static final String CONTENT_TYPE_PRODUCT = "product";

    /** 통화 */
    private static final String CURRENCY = "KRW";

    /** 구매값 */
    private static final BigDecimal CONST_FOR_NORMAL_PURCHASE_VALUE = BigDecimal.valueOf(0);


    private G9FBAppEvents() {
    }

    /**
     * A null isSuccess fails on unboxing in the ternary below; the catch block logs it and no
     * search event is sent.
     */
    public void sendSearchEvent(Context context, String keyword, Boolean isSuccess) {
        try {
            Bundle searchEventParams = new Bundle();
            searchEventParams.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, keyword);
            searchEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT);
            // The success flag is sent as the string "1" or "0" rather than a boolean.
            searchEventParams.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, isSuccess ? "1" : "0");
            // A new logger is made from the given Context on every call; none is kept between
            // calls.
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, searchEventParams);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendSearchEvent - EVENT_NAME_SEARCHED");
        }
    }

    /**
     * gdno is passed unchanged as the content id; the wish-list, view and cart methods differ only
     * in the event name.
     */
    public void sendZzimEvent(Context context, String gdno) {
        try {
            Bundle addedToWishListEventParams = new Bundle();
            addedToWishListEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, gdno);
            addedToWishListEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT);
            addedToWishListEventParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, addedToWishListEventParams);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendZzimEvent - EVENT_NAME_ADDED_TO_WISHLIST");
        }
    }

    public void sendVIPEvent(Context context, String gdno) {
        try {
            Bundle viewedContentEventParams = new Bundle();
            viewedContentEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, gdno);
            viewedContentEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT);
            viewedContentEventParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, viewedContentEventParams);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendVIPEvent - EVENT_NAME_VIEWED_CONTENT");
        }
    }

    public void sendCartEvent(Context context, String gdno) {
        try {
            Bundle addedToCartEventParams = new Bundle();
            addedToCartEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, gdno);
            addedToCartEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT);
            addedToCartEventParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY);
            AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, addedToCartEventParams);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendCartEvent - EVENT_NAME_ADDED_TO_CART");
        }
    }

    /**
     * Unlike the other events, this one sets no currency parameter in the Bundle; logPurchase
     * takes the currency as its own argument.
     */
    public void sendPurchaseEvent(Context context, String gdno) {
        try {
            Bundle purchasedEventParams = new Bundle();
            purchasedEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, gdno);
            purchasedEventParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_PRODUCT);
            // The purchase amount is always the zero constant, and the currency "KRW" is built
            // here rather than read from CURRENCY.
            AppEventsLogger.newLogger(context).logPurchase(CONST_FOR_NORMAL_PURCHASE_VALUE, Currency.getInstance("KRW"), purchasedEventParams);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, "exception sendPurchaseEvent - EVENT_NAME_PURCHASED");
        }
    }
}
