/*
 * Receives a JSONObject result, or a VolleyError on failure or redirect.
 */
package com.ebay.kr.g9.api;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface JsonObjectCallback {

    public void success(JSONObject response);

    public void fail(VolleyError e);
}
