/*
 * Listing screen that forwards ad click and impression events to the tracker, adding identifying
 * query parameters to each ad URL. Each constructor draws one random UUID, so every event sent by
 * one layout instance carries the same impId. Subclasses supply the pageType number, and the
 * events arrive through the event bus the base class registers on attach.
 */
package com.ebay.kr.g9.display.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ebay.kr.g9.body.common.event.AdClickEvent;
import com.ebay.kr.g9.body.common.event.AdImpEvent;
import com.ebay.kr.tracker.TrackerManager;

import java.util.UUID;

public abstract class G9SwipeRefreshListingIncludeADLayout extends G9SwipeRefreshListingLayoutBase {

    private UUID mUuid;

    public G9SwipeRefreshListingIncludeADLayout(Context context) {
        super(context);

        createUUID();
    }

    public G9SwipeRefreshListingIncludeADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        createUUID();
    }

    public G9SwipeRefreshListingIncludeADLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createUUID();
    }

    public G9SwipeRefreshListingIncludeADLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        createUUID();
    }

    private void createUUID() {
        mUuid = UUID.randomUUID();
    }

    public abstract int getPageType();

    /**
     * Click and impression events are handled the same way; only the event type differs.
     */
    public void onEvent(AdClickEvent event) {
        TrackerManager.getInstance().sendCookies(getAdExtraInfo(event.getUrl()));
    }

    public void onEvent(AdImpEvent event) {
        TrackerManager.getInstance().sendCookies(getAdExtraInfo(event.getUrl()));
    }

    private String getAdExtraInfo(String url) {
        final String FRONT_DEVICE_TYPE_MOBILE = "M";
        final String DEVICE_APP_TYPE_MOBILE_ANDROID = "MA";
        final String DEVICE_OS_TYPE_ANDROID = "A";

        // Parameters are joined with & rather than ?, so the incoming url is expected to already
        // carry a query string. The device codes are fixed for the Android app, and ref is always
        // sent empty.
        return url + "&impId=" + mUuid + "&pageType=" + getPageType() + "&frontDeviceType=" + FRONT_DEVICE_TYPE_MOBILE + "&deviceAppType=" + DEVICE_APP_TYPE_MOBILE_ANDROID + "&deviceOsType=" + DEVICE_OS_TYPE_ANDROID + "&ref=";
    }
}
