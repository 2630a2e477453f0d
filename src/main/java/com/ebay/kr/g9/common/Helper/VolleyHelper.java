/*
 * A lazily created singleton that keeps no queue of its own. It returns the queue held by
 * BaseApplication, so every caller shares the application's queue.
 */
package com.ebay.kr.g9.common.Helper;

import com.android.volley.RequestQueue;
import com.ebay.kr.base.BaseApplication;

/**
 * Hands the JSON services the application's single Volley queue.
 */
public class VolleyHelper {
    private static VolleyHelper instance = null;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized VolleyHelper getInstance() {
        if (instance == null) {
            instance = new VolleyHelper();
        }

        return instance;
    }

    public RequestQueue getRequestQueue() {
        return BaseApplication.getInstance().getRequestQueue();
    }
}
