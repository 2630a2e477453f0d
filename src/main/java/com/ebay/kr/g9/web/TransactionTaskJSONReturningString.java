package com.ebay.kr.g9.web;

import android.os.AsyncTask;
import android.util.Log;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Request.HttpRequest;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 결과값이 JSON문자열로 돌아오는 경우
 */
public class TransactionTaskJSONReturningString extends AsyncTask<JSONObject, Integer, String> {
	private static final String LOG_TAG = "TransactionTaskJSONReturningString";

	/**
	 * Delegate
	 */
	private TransactionTaskInterface delegate;
	/**
	 * URL
	 */
	private String url = "";
	/**
	 * 모달 표시 여부
	 */
	private boolean bShowDlg = true;
	/**
	 * RequestCode
	 */
	int requestCode = 0;
	/**
	 * 도메인
	 */
	private String domain;
	/**
	 * User-Agent
	 */
	private String userAgent;

	/**
	 * 생성자
	 * @param delegate Delegate
	 * @param url URL
	 * @param domain 도메인
	 * @param userAgent User-Agent
	 * @param requestCode RequestCode
	 * @param bModal 모달 표시 여부
	 */
	public TransactionTaskJSONReturningString(TransactionTaskInterface delegate, String url, String domain, String userAgent, int requestCode, boolean bModal) {
		this.delegate = delegate;
		this.url = url;
		this.bShowDlg = bModal;
		this.requestCode = requestCode;
		this.domain = domain;
		this.userAgent = userAgent;
	}

	@Override
	protected void onPreExecute() {
	}
	/**
	 * 서버와 HTTP 통신을 수행한다.
	 */
	@Override
	protected String doInBackground(JSONObject... data) {
		HttpResponse res = null;
		String response = "";

		try {
			JSONObject json = null;
			// With no argument or a null JSONObject, the body is the empty object "{}".
			String paramString = "{}";

			if(data.length > 0) {
				json = data[0];
			}

			if(json != null) {
				paramString = json.toString();
			}

			HttpRequest httpRequest = new HttpRequest(domain, userAgent);

			// Always sent as a POST with a JSON UTF-8 content type.
			res = httpRequest.sendPost(this.url, paramString, "application/json;charset=UTF-8");
            response = httpRequest.getResponseString(res);
			EbayLog.d(LOG_TAG, "response => " + response);

		} catch(Exception e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			// Any failure yields "", so the delegate cannot tell a failure from an empty response
			// body.
			response = "";
		}
		return response;
	}


	protected void onProgressUpdate(Integer... progress) {
	}

	/**
	 * 이후처리
	 * @param result 결과값
	 */
	@Override
	protected void onPostExecute(String result) {
		// Unlike TransactionTask, the delegate is called without a null check, so it must be set.
		this.delegate.doPostTransaction(this.requestCode, result);
	}
}
