/*
 * Sends Volley string requests (GET, form POST, or POST with a JSON body) and routes each reply to
 * a ResultCallback. A subclass supplies parseResponse, which turns the raw reply into the result
 * object, and getRequestHeaders, which gives the headers for every request. Callers set a callback
 * with setCallback first, then call get, post or postBody, which queue the request on the
 * application's shared queue. Volley later calls the listeners, which pass the parsed result to
 * deliverResponse, or report a network failure through deliverError as code -2 with an empty
 * message.
 */
package com.ebay.kr.base.callback;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ebay.kr.base.BaseApplication;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class ApiRequest {

    protected Context context;
    /**
     * Set together with the callback; the one-argument setCallback sets it to null.
     */
    protected Type responseType;
    protected ResultCallback callback;
    protected RequestQueue queue;

    public ApiRequest(Context context) {
        callback = null;
        this.context = context;
        // The queue comes from the application singleton, so every instance shares one queue.
        this.queue = BaseApplication.getInstance().getRequestQueue();
    }

    public ApiRequest setCallback(ResultCallback callback) {
        return setCallback(null, callback);
    }

    public ApiRequest setCallback(Type responseType, ResultCallback callback) {
        this.callback = callback;
        this.responseType = responseType;

        // Returns this, so the callback can be set and the request sent in one chained call.
        return this;
    }

    /**
     * Defaults to a 60 * 1000 = 60000 ms timeout and one retry.
     */
    public void get(final String url) {
        get(url, 60 * 1000, 1);
    }

    public void get(String url, int timeout, int retry) {
        // With a null context or queue the request is dropped and no callback is ever called.
        if (context != null && queue != null) {
            StringRequest r = createGetRequest(context, url, timeout, retry);
            queue.add(r);
        }
    }

    protected StringRequest createGetRequest(final Context context, String url, int timeout, int retry) {
        StringRequest r = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If parseResponse returns null, deliverResponse drops it and the callback hears
                // nothing.
                deliverResponse(parseResponse(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its HTTP status, reaches the callback as code -2
                // with an empty message and no data.
                deliverError(-2, "", null);
                try {
                    byte[] buffer = error.networkResponse.data;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the subclass's headers are
                // read at send time rather than at creation.
                return getRequestHeaders();
            }
        };
        // timeout is the initial socket timeout in ms and retry the maximum number of retries; the
        // default backoff multiplier grows the timeout on each retry.
        r.setRetryPolicy(new DefaultRetryPolicy(timeout, retry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the context's class name lets all queued requests of one screen be
        // cancelled together through the queue's cancelAll(tag).
        r.setTag(context.getClass().getName());
        return r;
    }

    /**
     * Uses the same 60 s, one-retry defaults as get.
     */
    public void post(String url, Map<String, String> params) {
        post(url, params, 60 * 1000, 1);
    }

    public void post(String url, Map<String, String> params, int timeout, int retry) {
        if (context != null && queue != null) {
            StringRequest r = createPostRequest(context, url, params, timeout, retry);
            queue.add(r);
        }
    }

    public void postBody(String url, String body) {
        postBody(url, body, 60 * 1000, 1);
    }

    public void postBody(String url, String body, int timeout, int retry) {
        if (context != null && queue != null) {
            StringRequest r = createJsonPostRequest(context, url, body, timeout, retry);
            queue.add(r);
        }
    }

    protected StringRequest createPostRequest(final Context context, String url, final Map<String, String> params, int timeout, int retry) {
        StringRequest r = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliverResponse(parseResponse(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(-2, "", null);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getRequestHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the request body.
                return params;
            }
        };

        r.setRetryPolicy(new DefaultRetryPolicy(timeout, retry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        r.setTag(context.getClass().getName());
        return r;
    }

    protected StringRequest createJsonPostRequest(final Context context, String url, final String body, int timeout, int retry) {
        StringRequest r = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                deliverResponse(parseResponse(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(-2, "", null);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return getRequestHeaders();
            }

            @Override
            public String getBodyContentType() {
                // Declares JSON, with the charset taken from Volley's params encoding.
                return "application/json; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getBody() {
                return body.getBytes();
            }
        };

        r.setRetryPolicy(new DefaultRetryPolicy(timeout, retry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        r.setTag(context.getClass().getName());
        return r;
    }

    protected void deliverResponse(Object result) {
        // A null result, context or callback suppresses delivery without any error.
        if (result != null && context != null && callback != null) {
            callback.onComplete(result);
        }
    }

    protected void deliverError(int code, String message, Object response) {
        if (context != null && callback != null) {
            // A DetailedResultCallback also receives the response data; any other callback gets
            // only the code and message.
            if (callback instanceof DetailedResultCallback) {
                ((DetailedResultCallback) callback).onErrorWithData(code, message, response);
            } else {
                callback.onError(code, message);
            }
        }
    }

    /**
     * Its return value is handed to onComplete; returning null means no callback is made.
     */
    protected abstract Object parseResponse(String response);

    /**
     * Called for each request; the returned map becomes its HTTP headers.
     */
    protected abstract Map<String, String> getRequestHeaders();
}
