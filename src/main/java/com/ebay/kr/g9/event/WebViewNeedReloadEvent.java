/*
 * Event carrying no data; each construction writes a debug log line under a fixed tag.
 */
package com.ebay.kr.g9.event;

import com.ebay.kr.common.EbayLog;

public class WebViewNeedReloadEvent {


    private static final String LOG_TAG = "WebViewNeedReloadEvent";

    public WebViewNeedReloadEvent() {

        EbayLog.d(LOG_TAG, "WebViewNeedReloadEvent created");
    }


}
