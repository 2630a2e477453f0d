/*
 * Sends product-related app events to the Facebook SDK through one shared instance that is created
 * when the class loads. Each method builds a fresh Bundle of string parameters that always marks
 * the content type as product, creates a new AppEventsLogger from the caller's Context, and logs
 * one standard event: search, wishlist add, content view, cart add or purchase. No state is kept
 * between calls, so the methods may be called in any order. Any exception raised while building or
 * logging is caught and only written to the log, so callers never see a failure.
 */
package com.ebay.kr;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.common.EbayLog;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class G9FacebookEvents {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static final G9FacebookEvents instance = new G9FacebookEvents();

    private G9FacebookEvents() {
    }

    static {
        // Runs once, when the class is first loaded.
        EbayLog.i("G9FBAppEvents", "######################### init G9FBAppEvents #########################");
    }

    public static G9FacebookEvents getInstance() {
        return instance;
    }

    /**
     * The success flag becomes the string 1 or 0; a null Boolean fails to unbox, the catch below
     * absorbs that, and no event is sent.
     */
    public void sendSearchEvent(final Context context, String keyword, Boolean success) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_search_string", keyword);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_success", success ? "1" : "0");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters);
        } catch (Exception e) {
            EbayLog.e("G9FBAppEvents", "exception sendSearchEvent - EVENT_NAME_SEARCHED");
        }
    }

    public void sendWishlistEvent(final Context context, String contentId) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", "product");
            // Wishlist, content view and cart events carry a KRW currency parameter; the search
            // event does not.
            parameters.putString("fb_currency", "KRW");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, parameters);
        } catch (Exception e) {
            EbayLog.e("G9FBAppEvents", "exception sendZzimEvent - EVENT_NAME_ADDED_TO_WISHLIST");
        }
    }

    public void sendViewContentEvent(final Context context, String contentId) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_currency", "KRW");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters);
        } catch (Exception e) {
            EbayLog.e("G9FBAppEvents", "exception sendVIPEvent - EVENT_NAME_VIEWED_CONTENT");
        }
    }

    public void sendCartEvent(final Context context, String contentId) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_currency", "KRW");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, parameters);
        } catch (Exception e) {
            EbayLog.e("G9FBAppEvents", "exception sendCartEvent - EVENT_NAME_ADDED_TO_CART");
        }
    }

    public void sendPurchaseEvent(final Context context, String contentId) {
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", "product");
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            // Purchases go through logPurchase rather than logEvent, with an amount of zero and
            // the currency passed as a Currency object instead of a parameter.
            logger.logPurchase(BigDecimal.valueOf(0), Currency.getInstance("KRW"), parameters);
        } catch (Exception e) {
            EbayLog.e("G9FBAppEvents", "exception sendPurchaseEvent - EVENT_NAME_PURCHASED");
        }
    }
}
