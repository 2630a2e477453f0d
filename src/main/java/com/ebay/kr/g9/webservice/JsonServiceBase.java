/*
 * Base for web-service clients that send Volley HTTP requests for JSON and report the results
 * through JsonCallback or JsonArrayCallback. Each request method first checks connectivity and
 * builds the full URL through the subclass's getUrl or getUrlForSsl. It then attaches its own
 * headers (most forward the WebView cookie for the host domain) and sets a 60-second initial
 * timeout with one retry. Finally it tags the request with the concrete subclass and adds it to
 * one queue shared by every instance. In getJson, getJsonSsl and postJson, a response whose
 * ScriptResultType is Redirect opens any RedirectUrl through the Navigator and is reported as a
 * failure. When offline, getJson and getJsonSsl fail the callback, getJsonArray opens the
 * network-error screen, and the other methods return without calling back.
 */
package com.ebay.kr.g9.webservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9AppContext;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Helper.NetworkHelper;
import com.ebay.kr.g9.common.Helper.VolleyHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonServiceBase {

	private static final String LOG_TAG = "JsonServiceBase";
	
	static {
		EbayLog.i(LOG_TAG, "#################### " + LOG_TAG + " inited ####################");
	}
		
	/**
	 * Used as the initial per-attempt timeout of every request's DefaultRetryPolicy with one retry
	 * and backoff multiplier 1.0, so the first attempt waits 60000 ms and the retry waits 60000 +
	 * 60000 × 1.0 = 120000 ms.
	 */
	protected static final int DEFAULT_RETRY_INTERVAL_MILLIS = 60 * 1000;
	
	/**
	 * Supplies the caller's class name to the log lines, resources for the offline toast, and the
	 * package info for getVersionName. getActivity and getApplication also cast it to Activity.
	 */
	protected Context context;
	
	protected NetworkHelper networkHelper;
	protected Navigator navigator;
	
    /**
     * Static, so every subclass and instance enqueues into the same queue; separation between
     * services exists only through the class tag set on each request.
     */
    protected static RequestQueue queue = VolleyHelper.getInstance().getRequestQueue();
	
	/**
	 * Each instance gets its own NetworkHelper bound to this context, while the navigator is the
	 * shared singleton.
	 */
	public JsonServiceBase(Context context) {
		this.context = context;
		networkHelper = new NetworkHelper(context);
		navigator = Navigator.getInstance();
	}

	// Shows a short network error toast when offline and the context is an Activity.
	private boolean isNetworkAvailable() {
		if (!networkHelper.isNetworkAvailable()) {

			// Only an Activity context gets a toast; any other context still returns false, but
			// silently. The toast is posted through runOnUiThread because this check may run off
			// the main thread and a Toast needs a Looper thread.
			if (context instanceof Activity) {
				((Activity)context).runOnUiThread(new Runnable() {
		            public void run() {
		                Toast toast = Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_error_short_message), Toast.LENGTH_SHORT);
		                toast.show();
		            }
		        });
			}
			 
			return false;
		}
		
		return true;
	}
	
	/**
	 * Unlike getJson, offline handling here opens the network-error screen and never invokes the
	 * callback. Online, the array response is passed straight to success with no redirect check.
	 */
	protected void getJsonArray(String suffixUrl, JsonArrayCallback callback) {
        if (!isNetworkAvailable()) {
            navigator.goNetworkError(context);
        } else {
            final String url = getUrl(suffixUrl);
            EbayLog.d(LOG_TAG, context.getClass().getName() + " [Q] url => " + url);

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);
                            callback.success(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.fail(error);
                        }
                    }) {
                // Returns Volley's default headers unchanged, so this request carries no cookie,
                // origin or user-agent headers, unlike the object requests below.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return super.getHeaders();
                }
            };

            // Same policy as every method here: 60000 ms initial timeout, one retry at 120000 ms.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
            // Tagging with the runtime subclass lets cancelAll drop this request; the tag is the
            // Class, not this instance.
            jsonArrayRequest.setTag(this.getClass());
            queue.add(jsonArrayRequest);
        }
    }
	
	/**
	 * Offline, the callback's fail runs immediately inside this call with an empty VolleyError,
	 * before any request is queued. Online, a redirect response also ends in fail, and any other
	 * response ends in success.
	 */
	protected void getJson(String suffixUrl, JsonCallback callback) {

        if (!isNetworkAvailable()) {
            callback.fail(new VolleyError());
        } else {
            final String url = getUrl(suffixUrl);
            EbayLog.d(LOG_TAG, context.getClass().getName() + " [Q] url => " + url);

            JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);

                            // Catches exceptions thrown from callback.success as well, which are
                            // only logged; fail is not called afterwards, so an exception in the
                            // caller's success code ends the exchange silently.
                            try {
                                // A redirect result opens the given URL and is reported as a failure
                                if (response.optString("ScriptResultType").equals("Redirect")) {

                                    EbayLog.d(LOG_TAG, "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                                    EbayLog.d(LOG_TAG, "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));

                                    String redirectUrl = response.optString("RedirectUrl");
                                    // An empty or missing RedirectUrl skips navigation, but the
                                    // response is still reported through fail, so a redirect never
                                    // reaches success.
                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        navigator.go(redirectUrl, context);
                                    }
                                    callback.fail(new VolleyError());
                                } else {
                                    callback.success(response);
                                }
                            } catch (Exception e) {
                                EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            EbayLog.d(LOG_TAG, "fail url => " + url);
                            callback.fail(error);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // A new map is built each time Volley asks for headers, so the host URL, user
                    // agent and cookie are read at send time rather than when the request was
                    // created.
                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put("Accept", "application/json, text/plain, */*");
                    params.put("Origin", Urls.getInstance().getHostURL());
                    params.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    params.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    params.put("User-Agent", getUserAgent());
                    CookieManager cookieMgr = CookieManager.getInstance();
                    // Reads the WebView's cookie store for the configured domain, so the session
                    // held by in-app web pages is sent with this request.
                    String fullCookie = cookieMgr.getCookie(Urls.getInstance().domain);
                    params.put("Cookie", fullCookie);
                    return params;
                }
            };

            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
            jsonObjRequest.setTag(this.getClass());
            queue.add(jsonObjRequest);
        }
	}

    /**
     * Same as getJson, but uses the SSL URL and a CustomJsonObjectRequest.
     * @param suffixUrl
     * @param callback
     */
    protected void getJsonSsl(String suffixUrl, JsonCallback callback) {

        if (!isNetworkAvailable()) {
            callback.fail(new VolleyError());
        } else {
            // The only difference from getJson in URL choice: the address comes from the
            // subclass's getUrlForSsl. Offline handling, redirect handling, headers and retry
            // policy match getJson.
            final String url = getUrlForSsl(suffixUrl);
            EbayLog.d(LOG_TAG, context.getClass().getName() + " [Q] url => " + url);

            CustomJsonObjectRequest jsonObjRequest = new CustomJsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);

                            try {
                                if (response.optString("ScriptResultType").equals("Redirect")) {

                                    EbayLog.d(LOG_TAG, "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                                    EbayLog.d(LOG_TAG, "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));

                                    String redirectUrl = response.optString("RedirectUrl");
                                    if (!TextUtils.isEmpty(redirectUrl)) {
                                        navigator.go(redirectUrl, context);
                                    }
                                    callback.fail(new VolleyError());
                                } else {
                                    callback.success(response);
                                }
                            } catch (Exception e) {
                                EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            EbayLog.d(LOG_TAG, "fail url => " + url);
                            callback.fail(error);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();

                    params.put("Accept", "application/json, text/plain, */*");
                    params.put("Origin", Urls.getInstance().getHostURL());
                    params.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                    params.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                    params.put("User-Agent", getUserAgent());
                    CookieManager cookieMgr = CookieManager.getInstance();
                    String fullCookie = cookieMgr.getCookie(Urls.getInstance().domain);
                    params.put("Cookie", fullCookie);
                    return params;
                }
            };

            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
            jsonObjRequest.setTag(this.getClass());
            queue.add(jsonObjRequest);
        }
    }
	
	
	/**
	 * Offline, this returns without calling either callback method or navigating. Online, every
	 * parsed response goes to success without any redirect check.
	 */
	protected void getJsonFromGmApi(String suffixUrl, JsonCallback callback) {
		
		if (!isNetworkAvailable()) {
        	return;
        }
		
		final String url = getUrl(suffixUrl);
		EbayLog.d(LOG_TAG, context.getClass().getName() + " [Q] url => " + url);
				
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
                    
					EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);
									
					try {
						// Exceptions thrown by the caller's success are caught and logged, and
						// fail is not called.
						callback.success(response);
						
					} catch (Exception e) {
						EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
					}

				}
			}, 
			new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                
	                EbayLog.d(LOG_TAG, "fail url => " + url);
					callback.fail(error);
	            }
	        })
		{
	       @Override
	       public Map<String, String> getHeaders() throws AuthFailureError {
	           // Uses a different header set from the host requests: no origin, referer or cookie,
	           // but an authorization header and an App-Info header.
	           HashMap<String, String> params = new HashMap<String, String>();
	                        
	           params.put("User-Agent", getUserAgent());
	           params.put("Accept", "application/json"); 
			   params.put("Authorization", "Basic <GM_API_CREDENTIALS>");
			   // For a versionName of 2.1.0 this yields "Android; version=2.1.0"; if
			   // getVersionName returns null, string concatenation gives "Android; version=null".
			   String app_info = "Android; version=" + getVersionName();
			   params.put("App-Info", app_info);
	           return params;
	       }
		};
		
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
		jsonObjRequest.setTag(this.getClass());
		queue.add(jsonObjRequest);
	}
	
	/**
	 * Offline, this returns with no callback. Requests carry only an Accept header, so no cookie
	 * or user agent is sent.
	 */
	protected void getJson2(String suffixUrl, JsonCallback callback) {
		
		if (!isNetworkAvailable()) {
        	return;
        }
		
		final String url = getUrl(suffixUrl);
		EbayLog.d(LOG_TAG, context.getClass().getName() + " [Q] url => " + url);
				
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest(url, null,
			new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
                    
					EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);
									
					try {
						if(response.optString("ScriptResultType").equals("Redirect")) {
							
							EbayLog.d(LOG_TAG, "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                        	EbayLog.d(LOG_TAG, "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));
                        	
                        	String redirectUrl = response.optString("RedirectUrl");
                        	
                        	// Navigation and the fail call both happen only when RedirectUrl is
                        	// non-empty; with an empty one, neither success nor fail is called.
                        	if (!TextUtils.isEmpty(redirectUrl)) {

								navigator.go(redirectUrl, context);
								callback.fail(new VolleyError());
							}
						} else {
							callback.success(response);
						}
					} catch (Exception e) {
						EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
					}

				}
			}, 
			new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                
	                EbayLog.d(LOG_TAG, "fail url => " + url);
					callback.fail(error);
	            }
	        })
		{
	       @Override
	       public Map<String, String> getHeaders() throws AuthFailureError {
	           HashMap<String, String> params = new HashMap<String, String>();
	                        
	           params.put("Accept", "application/json, text/plain, */*");
	           return params;
	       }
		};
		
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
		jsonObjRequest.setTag(this.getClass());
		queue.add(jsonObjRequest);
	}
	
	/**
	 * Sends a POST with the same headers and redirect handling as getJson. Offline, it returns
	 * without calling back.
	 */
	protected void postJson(String suffixUrl, JsonCallback callback) {
		
		if (!isNetworkAvailable()) {
        	return;
        }
		
		final String url = getUrl(suffixUrl);
		EbayLog.d(LOG_TAG, this.context.getClass().getName() + " [Q] url => " + url);
				
		// Passing null as the JSON request body means the POST is sent without a body.
		JsonObjectRequest jsonObjRequest = new JsonObjectRequest
				(Request.Method.POST, url, null, 
		       new Response.Listener<JSONObject>() {
		           public void onResponse(JSONObject response) {
		        	   
		        	   EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);
		        	   
		        	   try {
						if(response.optString("ScriptResultType").equals("Redirect")) {
                        	   
                        	   EbayLog.d(LOG_TAG, "response.optString(\"ScriptResultType\") => " + response.optString("ScriptResultType"));
                        	   EbayLog.d(LOG_TAG, "response.optString(\"RedirectUrl\") => " + response.optString("RedirectUrl"));
                        	   
                        	   String redirectUrl = response.optString("RedirectUrl");
                        	   if (!TextUtils.isEmpty(redirectUrl)) {
								   navigator.go(redirectUrl, context);
							   }
                        		   callback.fail(new VolleyError());
						} else {
							callback.success(response);
						}
					} catch (Exception e) {
						EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
					}
		           }
		       }, 
		       new Response.ErrorListener() {
		           @Override
		           public void onErrorResponse(VolleyError error) {
		        	   // Unlike the other object-request error listeners, this one does not log
		        	   // the failing URL before reporting it.
		        	   callback.fail(error);
		           }
		       })
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				
				params.put("Accept", "application/json, text/plain, */*");
				params.put("Origin", Urls.getInstance().getHostURL());
				params.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
				params.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
				params.put("User-Agent", getUserAgent());
				CookieManager cookieMgr = CookieManager.getInstance();
				String fullCookie = cookieMgr.getCookie(Urls.getInstance().domain);
				params.put("Cookie", fullCookie);
				return params;
			}
		};
		
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
		jsonObjRequest.setTag(this.getClass());
		queue.add(jsonObjRequest);
	}
	
	/**
	 * The response is read as text and parsed into a JSONObject here rather than by Volley, so a
	 * body that is not a JSON object becomes a fail call. Offline, it returns with no callback.
	 */
	protected void postString(String suffixUrl, final String body, final JsonCallback callback) {
		
		if (!isNetworkAvailable()) {
        	return;
        }
		
		final String url = getUrl(suffixUrl);
		EbayLog.d(LOG_TAG, this.context.getClass().getName() + " [Q] url => " + url + ", body => " + body);

		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
		    new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
		        	
		        	EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);
		        	
		        	try {
						// The catch also covers exceptions thrown from the caller's success, so in
						// that case fail is called after success has already run.
						callback.success(new JSONObject(response));
					} catch (Exception e) {
						callback.fail(new VolleyError());
					}

		        }
		    },
		    new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError error) {
		        	EbayLog.d("Response", Log.getStackTraceString(error));
		        	callback.fail(error);
		        }
		    }
		)
		{
	        @Override
	        public Map<String, String> getHeaders() throws AuthFailureError {
	        	HashMap<String, String> params = new HashMap<String, String>();
	                        
	           params.put("Accept", "application/json, text/plain, */*"); 
	           params.put("Origin", Urls.getInstance().getHostURL());
	           params.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
	           params.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
	           params.put("User-Agent", getUserAgent());
	           CookieManager cookieMgr = CookieManager.getInstance();
	           String fullCookie = cookieMgr.getCookie(Urls.getInstance().domain);
			   params.put("Cookie", fullCookie);
	           
	           return params;
	        }
	        
	        @Override
		    public byte[] getBody() throws com.android.volley.AuthFailureError {
		    	// A null body is sent as zero bytes rather than omitted. The string is encoded
		    	// with the platform default charset, while the declared content type names UTF-8.
		    	return body != null ? body.getBytes() : new byte[0];
		    }
	        
	        @Override
		    public String getBodyContentType() {
		        return "application/json;charset=UTF-8";
		    }    
		};
		
		postRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
		postRequest.setTag(this.getClass());
		queue.add(postRequest);
	}

    /**
     * Behaves like postString, including headers, body handling and silent return when offline;
     * only the URL comes from getUrlForSsl.
     */
    protected void postStringSsl(String suffixUrl, final String body, final JsonCallback callback) {

        if (!isNetworkAvailable()) {
            return;
        }

        final String url = getUrlForSsl(suffixUrl);
        EbayLog.d(LOG_TAG, this.context.getClass().getName() + " [Q] url => " + url + ", body => " + body);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        EbayLog.d(LOG_TAG, context.getClass().getName() + " [P] url => " + url);

                        try {
                            callback.success(new JSONObject(response));
                        } catch (Exception e) {
                            callback.fail(new VolleyError());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EbayLog.d("Response", Log.getStackTraceString(error));

                        callback.fail(error);
                    }
                }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("Accept", "application/json, text/plain, */*");
                params.put("Origin", Urls.getInstance().getHostURL());
                params.put("X-Polaris-Origin", Urls.getInstance().getHostURL());
                params.put("X-Polaris-Referer", Urls.getInstance().getHostURL() + "/Default.htm");
                params.put("User-Agent", getUserAgent());
                CookieManager cookieMgr = CookieManager.getInstance();
                String fullCookie = cookieMgr.getCookie(Urls.getInstance().domain);
                params.put("Cookie", fullCookie);

                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                return body != null ? body.getBytes() : new byte[0];
            }

            @Override
            public String getBodyContentType() {
                return "application/json;charset=UTF-8";
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRY_INTERVAL_MILLIS, 1, 1.0f));
        postRequest.setTag(this.getClass());
        queue.add(postRequest);
    }
		
	/**
	 * Subclasses turn the relative path passed to each request method into the full URL;
	 * getUrlForSsl serves getJsonSsl and postStringSsl.
	 */
	protected abstract String getUrl(String suffixUrl);
    protected abstract String getUrlForSsl(String suffixUrl);

	/**
	 * Reads the app-wide static userAgent at header-building time; subclasses may override it to
	 * change the User-Agent of every request that sets one.
	 */
	protected String getUserAgent() {
		return G9AppContext.userAgent;
	}
	
	/**
	 * Looks up this app's own package; if it is not found, the error is logged and null is
	 * returned.
	 */
	protected String getVersionName() {
		PackageInfo pInfo = null;
		String version = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
		
		return version;
	}
	
	/**
	 * Requires the context to be an Activity; any other context makes the cast in getActivity
	 * throw ClassCastException.
	 */
	protected Application getApplication() {
		return getActivity().getApplication();
	}
	
	protected Activity getActivity() {
		return (Activity)context;
	}
	
	
	/**
	 * Because the queue is static and the tag is the runtime class, this cancels pending requests
	 * from every instance of the same subclass, not only this one.
	 */
	public void cancelAll() {
		queue.cancelAll(this.getClass());
	}
	
}
