/*
 * AsyncTask that sends a GET, or a POST with a UTF-8 form-encoded body, via HttpRequest. On the UI
 * thread it hands the raw HttpResponse and the request code to the listener. Errors are logged,
 * and the listener then receives whatever response holds, possibly null.
 */
package com.ebay.kr.g9.web;

import android.os.AsyncTask;
import android.util.Log;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Request.HttpRequest;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class TransactionTask extends AsyncTask<ArrayList<NameValuePair>, String, Void> {
	private TransactionCallback listener;
	private String url = "", httpMethod = "";
	int requestCode = 0;
	private String baseUrl;
	private String userAgent;
	
	/**
	 * Set on the worker thread and read in deliverResult on the UI thread; AsyncTask orders these
	 * steps.
	 */
	private HttpResponse response = null;

	public TransactionTask(TransactionCallback listener, String url, String httpMethod, String baseUrl, String userAgent, int requestCode, boolean jsonEnabled) {
		this.listener = listener;
		this.url = url;
		this.httpMethod = httpMethod;
		this.requestCode = requestCode;
		this.baseUrl = baseUrl;
		this.userAgent = userAgent;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(ArrayList<NameValuePair>... params) {
		try {
			// The method is matched case-sensitively. Any value other than "GET" or "POST" sends
			// nothing and leaves response null.
			if ("GET".equals(httpMethod)) {
				response = new HttpRequest(baseUrl, userAgent).sendGet(url);
			} else if ("POST".equals(httpMethod)) {
				// A POST needs at least one parameter list; with none, the index error is caught
				// and logged below.
				ArrayList<NameValuePair> nameValuePairs = params[0];

				response = new HttpRequest(baseUrl, userAgent).sendPost(url, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"), null);
			}

			// A null response makes this line throw; the catch logs it and the listener later
			// receives null.
			EbayLog.d("TransactionTask", "statusCode => " + response.getStatusLine().getStatusCode());

		} catch (Exception ex) {
			EbayLog.e("TransactionTask", Log.getStackTraceString(ex));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
	}

	protected void deliverResult(Void result) {
		// If the listener is null, the result is dropped.
		if (listener != null)
			listener.doPostTransaction(requestCode, response);
	}

}
