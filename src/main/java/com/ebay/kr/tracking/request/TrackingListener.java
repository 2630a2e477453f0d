/*
 * Callbacks that CookieTrackingRequest invokes from its worker thread once a send finishes.
 */
package com.ebay.kr.tracking.request;

public interface TrackingListener {
    void onFailure();
    void onSuccess();
}
