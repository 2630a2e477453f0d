/*
 * Answers two connectivity questions. isNetworkAvailable asks ConnectivityManager whether the
 * active network is connected or connecting. isAccessable also requires a connected network, then
 * makes an HTTP request to the given URL on a worker thread, blocking the caller until that thread
 * finishes and reading its outcome from a SimpleBooleanResult. Both return false when any
 * exception is caught.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ebay.kr.common.EbayLog;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHelper {

	private static final String LOG_TAG = "NetworkHelper";

	private Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

	/**
	 * 네트워크 사용 가능 여부 체크.
	 * 
	 * @return 네트워크가 연결되어 있거나 연결 중이면 true
	 */
	public boolean isNetworkAvailable() {
		boolean result = false;
		try {
			ConnectivityManager connectivityService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			connectivityService.getActiveNetworkInfo().isConnectedOrConnecting();
			
			EbayLog.d(LOG_TAG, "Net avail:" + connectivityService.getActiveNetworkInfo().isConnectedOrConnecting());

			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conn.getActiveNetworkInfo();
			// No active network yields false, as does any exception caught below.
			result = info != null && info.isConnectedOrConnecting();
			
			EbayLog.d(LOG_TAG, "Network available:" + result);
			
		} catch (Exception e) {
			EbayLog.w(LOG_TAG, e.toString());
		}
		return result;
	}
	
	public boolean isAccessable(final String targetUrl) {
		boolean result = false;
		
		
		try {
			final SimpleBooleanResult retVal = new SimpleBooleanResult();
			// Android rejects network I/O on the main thread, so the request runs on its own
			// thread; join still blocks the caller, bounded by the connect and read timeouts.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
						// When not connected, retVal keeps its default false and no request is
						// made.
						boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
					
						if (isConnected) {
							URL url = new URL(targetUrl);
							HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
							try {
							urlc.setRequestProperty("Connection", "close");
						    // Connecting and reading are each limited to 2000 ms.
						    urlc.setConnectTimeout(1000 * 2); // 2초
						    urlc.setReadTimeout(1000 * 2); // 2초
						    urlc.connect();
						    // Only status 200 counts as reachable; redirects and errors give
						    // false.
						    if (urlc.getResponseCode() == 200) {
						    	retVal.setValue(true);
						    } else {
						    	EbayLog.d("NO INTERNET", "NO INTERNET");
						    	retVal.setValue(false);
						    }
							} finally {
								urlc.disconnect();
							}
						}
					} catch (Exception e) {
						EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
					}
				}
			};
		    
			thread.start();
		    
			thread.join();
			// Read after join, which makes the worker's write visible to this thread.
			result = retVal.getValue();
		} catch (Exception e) {
			EbayLog.w(LOG_TAG, e.toString());
		}
	
		return result;
	}
	
	/**
	 * Mutable holder because the anonymous thread may only capture final locals.
	 */
	class SimpleBooleanResult {
		private boolean bResult = false;
		
		public boolean getValue() { 
			return bResult; 
		}
		
		public void setValue(boolean bResult) { 
			this.bResult = bResult;
		}
	}
}
