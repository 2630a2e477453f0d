/*
 * Receives the JSONArray result or the VolleyError from requestJsonArray.
 */
package com.ebay.kr.g9.api;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface JsonArrayCallback {

    public void success(JSONArray response);

    public void fail(VolleyError e);
}
