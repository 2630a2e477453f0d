/*
 * Callbacks that PDSRequest fires on its worker thread: onComplete for a status below 400, onError
 * otherwise.
 */
package com.ebay.kr.tracker.v2.impl;

public interface OnResponseListener {
    void onComplete();
    void onError();
}
