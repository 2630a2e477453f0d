package com.ebay.kr.base.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.util.ReflectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Subclasses supply the auth headers and turn the response text into a result. Each instance keeps
 * one listener and one result type, so setting a new listener also redirects requests already
 * queued.
 */
public abstract class BaseApiClient {

	protected Context mContext;

	protected RequestQueue mQueue;

	protected OnResultListener mListener = null;

	protected Type mType;

	public BaseApiClient(Context context) {
		mContext = context;
		// The queue comes from BaseApplication, so every client shares it.
		mQueue = BaseApplication.getInstance().getRequestQueue();
	}

	public BaseApiClient setOnApiResultListener(OnResultListener listener) {
		return setOnApiResultListener(null, listener);
	}

	/**
	 * <p/>
	 * 내부에서 gson을 사용해 Object로 변환시키기 위한 클래스 정보
	 * @param classType
	 * @param listener
	 * @return
	 */
	public BaseApiClient setOnApiResultListener(Type classType, OnResultListener listener) {
		mListener = listener;
		// classType may be null, as the one-argument overload passes. createEmptyResult then
		// returns null.
		mType = classType;
		return this;
	}

	/**
	 * <p/>
	 * Map 타입의 객체
	 * @param listener
	 * @return
	 */
	public BaseApiClient setOnApiMapResultListener(OnResultListener<Map<String, String>> listener) {
		mListener = listener;
		mType = new TypeToken<Map<String, String>>() {
		}.getType();
		return this;
	}


	/**
	 * GET 파라매터가 있는 호출. 파라매터는 URL에 포함되어야한다.
	 * @param strUrl
	 */
	public void sendGet(String strUrl) {
		// Defaults are a 60 000 ms timeout and one retry. With backoff 1.0 the retry timeout
		// doubles to 120 000 ms, so a failure can take about 180 s to report.
		sendGet(strUrl, 60 * 1000, 1);
	}

	/**
	 * GET호출의 wrapper method
	 * @param strUrl
	 * @param nParams
	 */
	public void sendGet(String strUrl, Map<String, String> nParams) {
		// When the context or queue is null, nothing is sent and no callback fires. The same holds
		// for every send method.
		if (mContext != null && mQueue != null) {
			StringRequest strRequest = newGetRequest(mContext, strUrl, nParams, 60 * 1000, 1);
			mQueue.add(strRequest);
		}
	}


	/**
	 * GET 파라매터가 있는 호출. 파라매터는 URL에 포함되어야한다. 설정 가능
	 * @param strURL        url
	 * @param nTimeoutMs    타임아웃(ms)
	 * @param nMaxNumRetry  재시도 횟수
	 */
	public void sendGet(String strURL, int nTimeoutMs, int nMaxNumRetry) {

		if (mContext != null && mQueue != null) {
			StringRequest strRequest = newGetRequest(mContext, strURL, nTimeoutMs, nMaxNumRetry);
			mQueue.add(strRequest);
		}
	}

	/**
	 * 파라매터를 포함한 GET 호출. 설정 가능
	 * @param strURL        url
	 * @param nParams       Get 파라매터
	 * @param nTimeoutMs    타임아웃(ms)
	 * @param nMaxNumRetry  재시도 횟수
	 */
	public void sendGet(String strURL, Map<String, String> nParams, int nTimeoutMs, int nMaxNumRetry) {
		if (mContext != null && mQueue != null) {
			StringRequest strRequest = newGetRequest(mContext, strURL, nParams, nTimeoutMs, nMaxNumRetry);
			mQueue.add(strRequest);
		}
	}

	/**
	 * url, 파라매터를 이용하여 POST 방식으로 데이터 전송
	 * @param url
	 * @param nParams   파라메타
	 */
	public void sendPost(String url, final Map<String, String> nParams) {
		sendPost(url, nParams, 60 * 1000, 1);
	}

	/**
	 * url, 파라매터를 이용하여 POST 방식으로 데이터 전송
	 * @param url
	 * @param nParams
	 * @param nTimeoutMs
	 * @param nMaxNumRetry
	 */
	public void sendPost(String url, final Map<String, String> nParams, int nTimeoutMs, int nMaxNumRetry) {
		if (mContext != null && mQueue != null) {
			StringRequest strRequest = newPostRequest(mContext, url, nParams, nTimeoutMs, nMaxNumRetry);
			mQueue.add(strRequest); //생성해준 요청객체에 담아서 큐에 넣어준다.
		}
	}


	/**
	 * url, json 문자열을 이용하여 POST 방식으로 데이터 전송
	 * @param url
	 * @param nParams   json 문자열
	 */
	public void sendPostJson(String url, final String nParams) {
		sendPostJson(url, nParams, 60 * 1000, 1);
	}

	/**
	 * url, 파라매터를 이용하여 POST 방식으로 데이터 전송
	 * @param url
	 * @param nParams       json 문자열
	 * @param nTimeoutMs
	 * @param nMaxNumRetry
	 */
	public void sendPostJson(String url, final String nParams, int nTimeoutMs, int nMaxNumRetry) {
		if (mContext != null && mQueue != null) {
			StringRequest strRequest = newPostJSONRequest(mContext, url, nParams, nTimeoutMs, nMaxNumRetry);
			mQueue.add(strRequest); //생성해준 요청객체에 담아서 큐에 넣어준다.
		}
	}


	/**
	 * Volley calls this while building each request it sends, so the headers can reflect the
	 * current credentials.
	 */
	protected abstract Map<String, String> setAuthenticationHeader();

	/**
	 * Returning null suppresses the callback entirely, because loadComplete drops null results.
	 */
	protected abstract Object parseResult(String resonseString);

	protected StringRequest newGetRequest(Context context, String strURL, int nTimeoutMs, int nMaxNumRetry) {

		StringRequest strGetRequest = new StringRequest(
				Request.Method.GET, // 전송방식
				strURL, // URL
				new Response.Listener<String>() // 응답을 문자열로 받음
				{
					@Override
					public void onResponse(String response) {
						loadComplete(parseResult(response));
					}
				},
				new Response.ErrorListener() // 에러 발생시 호출될 리스너 객체
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every Volley error, including timeouts and HTTP error statuses, maps to
						// NETWORK_ERROR with an empty message. The status and body are not passed
						// on.
						loadingFailure(ErrorCode.NETWORK_ERROR, "", null);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// 인증 헤더는 하위 클래스에서 만든다.
				return setAuthenticationHeader();
			}
		};

		// 타임아웃과 재시도 횟수를 설정한다.
		strGetRequest.setRetryPolicy(new DefaultRetryPolicy(nTimeoutMs, nMaxNumRetry, 1.0f));
		// The tag is the context's class name, so cancelling by that tag drops every request made
		// from that kind of screen.
		strGetRequest.setTag(context.getClass().getName());

		return strGetRequest;
	}


	/**
	 * GET 호출로 파라매터가 포함되어 있는 ...
	 * @param context
	 * @param strURL
	 * @param params        Get 파라매터
	 * @param nTimeoutMs
	 * @param nMaxNumRetry
	 * @return
	 */
	protected StringRequest newGetRequest(Context context, String strURL, final Map<String, String> params, int nTimeoutMs, int nMaxNumRetry) {

		StringRequest strRequest = new StringRequest(
				Request.Method.GET, // 전송방식
				strURL, // URL
				new Response.Listener<String>() // 응답을 문자열로 받음
				{
					@Override
					public void onResponse(String response) {
						loadComplete(parseResult(response));
					}
				},
				new Response.ErrorListener() // 에러 발생시 호출될 리스너 객체
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingFailure(ErrorCode.NETWORK_ERROR, "", null);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// 인증 헤더는 하위 클래스에서 만든다.
				return setAuthenticationHeader();
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};

		// 타임아웃과 재시도 횟수를 설정한다.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(nTimeoutMs, nMaxNumRetry, 1.0f));
		strRequest.setTag(context.getClass().getName());

		return strRequest;
	}


	/**
	 * Post 전송 만들기.
	 * @param context
	 * @param strURL
	 * @param params
	 * @param nTimeoutMs
	 * @param nMaxNumRetry
	 * @return
	 */
	protected StringRequest newPostRequest(Context context, String strURL, final Map<String, String> params, int nTimeoutMs, int nMaxNumRetry) {

		StringRequest strRequest = new StringRequest(
				Request.Method.POST, // 전송방식
				strURL, // URL
				new Response.Listener<String>() // 응답을 문자열로 받음
				{
					@Override
					public void onResponse(String response) {
						loadComplete(parseResult(response));
					}
				},
				new Response.ErrorListener() // 에러 발생시 호출될 리스너 객체
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingFailure(ErrorCode.NETWORK_ERROR, "", null);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// 인증 헤더는 하위 클래스에서 만든다.
				return setAuthenticationHeader();
			}

			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};

		// 타임아웃과 재시도 횟수를 설정한다.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(nTimeoutMs, nMaxNumRetry, 1.0f));
		strRequest.setTag(context.getClass().getName());

		return strRequest;
	}

	/**
	 * json 형식의 보내기
	 * @param context
	 * @param strURL
	 * @param jsonBody
	 * @param nTimeoutMs
	 * @param nMaxNumRetry
	 * @return
	 */
	protected StringRequest newPostJSONRequest(Context context, String strURL, final String jsonBody, int nTimeoutMs, int nMaxNumRetry) {

		StringRequest strRequest = new StringRequest(
				Request.Method.POST, // 전송방식
				strURL, // URL
				new Response.Listener<String>() // 응답을 문자열로 받음
				{

					@Override
					public void onResponse(String response) {
						loadComplete(parseResult(response));
					}
				},
				new Response.ErrorListener() // 에러 발생시 호출될 리스너 객체
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingFailure(ErrorCode.NETWORK_ERROR, "", null);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// 인증 헤더는 하위 클래스에서 만든다.
				return setAuthenticationHeader();
			}

			@Override
			public String getBodyContentType() {
				// The charset named here follows Volley's params encoding, which is UTF-8 by
				// default. The body below uses the platform charset, which is UTF-8 on Android.
				return "application/json; charset=" + getParamsEncoding();
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// jsonBody must not be null.
				return jsonBody.getBytes();
			}
		};

		// 타임아웃과 재시도 횟수를 설정한다.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(nTimeoutMs, nMaxNumRetry, 1.0f));
		strRequest.setTag(context.getClass().getName());

		return strRequest;
	}


	/** ==============================================
	 * <p/>
	 * CallBack Method
	 * ==============================================
	 */
	protected void loadComplete(Object result) {
		// A null result calls neither onComplete nor onError.
		if (result != null && mContext != null) {
			if (mListener != null) {
				mListener.onComplete(result);
			}
		}
	}

	protected void loadingFailure(int errorCode, String message, Object object) {
		if (mContext != null && mListener != null) {
			// Listeners of the IncludingError kind get the three-argument form, because their
			// two-argument onError is final and empty.
			if (mListener instanceof OnResultListenerIncludingError) {
				((OnResultListenerIncludingError) mListener).onError(errorCode, message, object);
			} else {
				mListener.onError(errorCode, message);
			}
		}
	}

	/**
	 * This works only when mType is a plain Class that ReflectUtil can instantiate. Any failure,
	 * including a null or parameterized type, yields null.
	 */
	protected Object createEmptyResult() {
		Object object = null;
		try {
			object = ReflectUtil.newInstance((Class)mType);
		} catch (Exception e) {
		}
		return object;
	}

}
