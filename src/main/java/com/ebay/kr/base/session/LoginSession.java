/*
 * Contract for the app's login state. It declares flags for login, auto-login and expiry, the
 * user's details, and the cookies to send with the domain they apply to. It also declares
 * sync(String) and clear() and a shared BLANK constant.
 */
package com.ebay.kr.base.session;

import java.util.Map;

public abstract interface LoginSession
{
	public abstract boolean isLogin();
	public abstract boolean isAutoLogin();
	public abstract boolean isExpired();
	public abstract String getUserName();
	public abstract String getUserId();
	public abstract String getUserGrade();
	public abstract Map<String,String> getLoginCookies();
	public abstract String getDomain();
	public abstract void sync(String cookies);
	public abstract void clear();
	public static final String BLANK = "";
}
