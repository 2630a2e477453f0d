/*
 * Holds a member's login, membership, cart, coupon, notification and device values. Its accessors
 * only read or write fields and do no checks or conversions. Counts, dates and Y/N flags are kept
 * as strings. Role, IsLoggedIn, IsNonMemberLogin, PlccUserType and CouponCount have getters but no
 * setters, so code outside this class cannot change them.
 */
package com.ebay.kr.g9.common;

public class UserModel {
	/**
	 * 회원명
	 */
	private String Name;
	/**
	 * 로그인 여부
	 */
	private boolean IsLoggedIn;
	/**
	 * 회원 여부
	 */
	private boolean IsMember;
	/**
	 * 비회원 로그인 여부
	 */
	private boolean IsNonMemberLogin;
	/**
	 * 회원 구분
	 */
	private String Role;
	/**
	 * 카트 수량
	 */
	private String CartCount;
	/**
	 * 자동로그인 설정값
	 */
	private String AutoLoginYN;
	/**
	 * 자동로그인 만료일
	 */
	private String AutoLoginExpireDate;
	/**
	 * 푸시 설정값
	 */
	private String NotificationYN;
	/**
	 * 쿠폰 알림 설정값
	 */
	private String CouponAlarmYN;
	/**
	 * 쿠폰 수량
	 */
	private String CouponCount;
	/**
	 * OS타입
	 */
	private String osType;
	/**
	 * App 타입
	 */
	private String appType;
	/**
	 * 태블릿   여부
	 */
	private boolean IsTablet;
	/**
	 * PLCC 회원 유형
	 */
	private String PlccUserType;

	/**
	 * All fields start as null or false until they are set.
	 */
	public UserModel() {}

	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Has no setter, so this stays false unless something inside the class assigns it.
	 */
	public boolean isIsLoggedIn() {
		return IsLoggedIn;
	}
	
	public boolean isIsMember() {
		return IsMember;
	}
	public void setIsMember(boolean isMember) {
		IsMember = isMember;
	}
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	/**
	 * Returns the count as a string, null until set, so callers must parse it themselves.
	 */
	public String getCartCount() {
		return CartCount;
	}
	public void setCartCount(String cartCount) {
		CartCount = cartCount;
	}

	public String getAutoLoginYN() {
		return AutoLoginYN;
	}

	public void setAutoLoginYN(String autoLoginYN) {
		AutoLoginYN = autoLoginYN;
	}

	public String getNotificationYN() {
		return NotificationYN;
	}

	public void setNotificationYN(String notificationYN) {
		NotificationYN = notificationYN;
	}

	public String getAutoLoginExpireDate() {
		return AutoLoginExpireDate;
	}

	public void setAutoLoginExpireDate(String autoLoginExpireDate) {
		AutoLoginExpireDate = autoLoginExpireDate;
	}

	public boolean isIsTablet() {
		return IsTablet;
	}

	public void setIsTablet(boolean isTablet) {
		IsTablet = isTablet;
	}

	public String getCouponAlarmYN() {
		return CouponAlarmYN;
	}

	public void setCouponAlarmYN(String couponAlarmYN) {
		CouponAlarmYN = couponAlarmYN;
	}

	/**
	 * Role has no setter, so it is null unless something inside the class assigns it.
	 */
	public String getRole() {
		return Role;
	}
	
	public boolean isNonMemberLogin() {
		return IsNonMemberLogin;
	}

	public String getPlccUserType() {
		return PlccUserType;
	}

	public String getCouponCount() {
		return CouponCount;
	}
}
