/*
 * A LoginSession that always reports a logged-out, expired state: its string getters return empty
 * strings, getLoginCookies returns a new empty map on each call, and sync and clear do nothing.
 */
package com.ebay.kr.base.session;

import java.util.HashMap;
import java.util.Map;

public class EmptyLoginSession implements LoginSession
{
	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public boolean isAutoLogin() {
		return false;
	}
	
	@Override
	public boolean isExpired() {
		return true;
	}

	@Override
	public String getUserName() {
		return "";
	}

	@Override
	public String getUserId() {
		return "";
	}

	@Override
	public String getUserGrade() {
		return "";
	}

	@Override
	public Map<String, String> getLoginCookies() {
		return new HashMap<String, String>();
	}

	@Override
	public String getDomain() {
		return "";
	}
	
	@Override
	public void sync(String cookies) {
	}

	@Override
	public void clear() {
	}
}
