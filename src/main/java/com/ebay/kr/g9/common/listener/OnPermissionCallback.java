/*
 * Callbacks that report whether a requested permission was allowed or denied.
 */
package com.ebay.kr.g9.common.listener;

public interface OnPermissionCallback {
	public void onAllowPermission();
	public void onDeniedPermission();
}
