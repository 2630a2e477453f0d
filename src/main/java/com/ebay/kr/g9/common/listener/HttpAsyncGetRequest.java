package com.ebay.kr.g9.common.listener;

import android.os.AsyncTask;

import com.ebay.kr.common.EbayLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires a GET at each given URL off the main thread (ad impression and click beacons) and ignores
 * the reply.
 */
public class HttpAsyncGetRequest extends AsyncTask<String, Void, Void> {
    private static final String LOG_TAG = "HttpAsyncGetRequest";

    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.getResponseCode();
            } catch (IOException e) {
                EbayLog.e(LOG_TAG, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}
