/*
 * Maps the session refresh JSON onto public fields, matching each key by name. Because every read
 * uses an opt method, a missing key yields "" for a string, false for a boolean and 0 for an int
 * instead of throwing.
 */
package com.ebay.kr.g9.module.member.authentication;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 사용자 정보 새로고침 시 리턴 값을 맵핑하기 위한 객체
 */
public class RefreshSessionResult implements Serializable {
	private static final long serialVersionUID = -1963056450691198069L;

	public boolean IsLoggedIn;
	public String AutoLoginExpireDate;
	public String Name;
	public String Role;
	public boolean IsTablet;
	public int osType;
	public int appType;
	/**
	 * Kept as a String, so callers can reject "" and "null" before parsing it to an int.
	 */
	public String CartCount;
	public boolean IsMember;
	public String NotificationYN;
	public int CouponCount ;
	public String PlccUserType;
	
	/**
	 * Leaves every field at its Java default: false, 0 or null.
	 */
	public RefreshSessionResult()
	{
		
	}
	
	public RefreshSessionResult(JSONObject data)
	{
		this.deserialize(data);
	}
	
	protected void deserialize(JSONObject data)
	{
		Name = data.optString("Name");
		AutoLoginExpireDate = data.optString("AutoLoginExpireDate");
		CartCount = data.optString("CartCount");
		IsMember = data.optBoolean("IsMember");
		IsLoggedIn = data.optBoolean("IsLoggedIn");
		Role = data.optString("Role");
		NotificationYN = data.optString("NotificationYN");
		IsTablet = data.optBoolean("IsTablet");
		osType = data.optInt("osType");
		appType = data.optInt("appType");
		CouponCount = data.optInt("CouponCount"); 
		PlccUserType = data.optString("PlccUserType");
	}

}
