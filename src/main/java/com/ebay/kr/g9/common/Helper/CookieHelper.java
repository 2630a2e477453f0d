/*
 * Wraps the WebView CookieManager so that one named cookie can be set, expired or read across
 * every domain in the list from Urls. Every cookie can also be wiped at once. The constructor
 * creates the CookieSyncManager instance that each later getInstance call uses. Every write ends
 * with sync so the change is persisted.
 */
package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class CookieHelper {

	/**
	 * The domain list is read once, when the object is constructed.
	 */
	protected final String[] targetDomainList = Urls.getInstance().getTargetDomainList();

	@Inject
	public CookieHelper(Context context)
	{		
		CookieSyncManager.createInstance(context);
	}

	public void setCookie(String key, String value) {
		CookieManager cookieManager = CookieManager.getInstance();
		
		for (String domain : targetDomainList)
		{
			// The same name=value pair is written to each target domain.
			cookieManager.setCookie(domain, key + "=" + value);
		}
		CookieSyncManager.getInstance().sync();
	}

	public void removeCookie(String key) {
		CookieManager cookieManager = CookieManager.getInstance();
		// key에 해당하는 쿠키 value값 삭제
		for (String domain : targetDomainList)
		{
			// A cookie is removed by setting an empty value with an expiry in the past;
			// removeExpiredCookie then purges it.
			cookieManager.setCookie(domain, key + "=; Expires=Thu, 01-Jan-1970 00:00:01 GMT;");
		}
		cookieManager.removeExpiredCookie();
		CookieSyncManager.getInstance().sync();	
	}
	
	public void removeAllCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	public String getCookie(String key) {
		// Returned unchanged when no domain holds the key.
		String value = "";

		CookieManager cookieManager = CookieManager.getInstance();

		for (String domain : targetDomainList) {
			if (cookieManager.getCookie(domain) != null) {
				// Splits "a=b; c=d" into pairs. Only the first '=' separates the name from the
				// value, so a value may itself contain '='. The name is trimmed but the value is not.
				String[] temp = Pattern.compile(";").split(cookieManager.getCookie(domain));

				for (int i = 0; i < temp.length; i++) {
					String[] temp2 = Pattern.compile("=").split(temp[i], 2);
					if (temp2.length == 2) {
						if (temp2[0].trim().equals(key)) {
							value = temp2[1];
							break;
						}
					}
				}
			}
			// The search stops at the first domain that gives a non-empty value. An empty value
			// found for the key lets later domains be searched.
			if (value != null && value.length() > 0)
				break;
		}

		return value;
	}

	/**
	 * startSync and stopSync start and stop the sync manager's background syncing.
	 */
	public void startSync() {
		CookieSyncManager.getInstance().startSync();
	}

	public void stopSync() {
		CookieSyncManager.getInstance().stopSync();
	}
}
