/*
 * Callback that receives either a parsed JSON object or a Volley error.
 */
package com.ebay.kr.g9.webservice;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface JsonCallback {
	void success(JSONObject response);
	void fail(VolleyError error);
}
