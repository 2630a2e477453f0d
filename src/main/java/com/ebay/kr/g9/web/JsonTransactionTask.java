/*
 * AsyncTask that POSTs a JSON body on a background thread through HttpRequest. On the UI thread it
 * passes the response text and the request code to a TransactionCallback. Any failure is reported
 * as an empty string.
 */
package com.ebay.kr.g9.web;

import android.os.AsyncTask;
import android.util.Log;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Request.HttpRequest;

import org.json.JSONObject;

public class JsonTransactionTask extends AsyncTask<JSONObject, Integer, String> {
	private TransactionCallback callback;

	private String url = "";
	private boolean jsonEnabled = true;

	int requestCode = 0;
	private String baseUrl;
	private String userAgent;

	public JsonTransactionTask(TransactionCallback callback, String url, String baseUrl, String userAgent, int requestCode, boolean jsonEnabled) {
		this.callback = callback;
		this.url = url;
		this.jsonEnabled = jsonEnabled;
		this.requestCode = requestCode;
		this.baseUrl = baseUrl;
		this.userAgent = userAgent;
	}

	@Override
	protected String doInBackground(JSONObject... params) {
		String response = "";

		try {
			JSONObject json = null;

			// If no argument or a null first argument is given, an empty JSON object "{}" is sent.
			String sendJson = "{}";
			if (params.length > 0) {
				json = params[0];
			}
			if (json != null) {
				sendJson = json.toString();
			}

			HttpRequest httpRequest = new HttpRequest(baseUrl, userAgent);
			// The body is always sent as UTF-8 JSON, and the response is read fully into a string
			// on the worker thread.
			response = httpRequest.getResponseString(httpRequest.sendPost(url, sendJson, "application/json;charset=UTF-8"));
			EbayLog.d("TransactionTaskJSONReturningString", "response => " + response);
		} catch (Exception ex) {
			EbayLog.e("TransactionTaskJSONReturningString", Log.getStackTraceString(ex));
			// An empty string stands for any failure, so the callback cannot tell an error from an
			// empty response body.
			response = "";
		}
		
		return response;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		// Runs on the UI thread. The callback must be non-null, because no check is made here.
		callback.doPostTransaction(requestCode, result);
	}
}
