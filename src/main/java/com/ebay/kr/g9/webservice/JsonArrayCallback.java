/*
 * Callback that receives either a parsed JSON array or a Volley error.
 */
package com.ebay.kr.g9.webservice;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface JsonArrayCallback {
	void success(JSONArray response);
	void fail(VolleyError error);
}
