/*
 * Wrapper that holds a single G9BrandInfoT in its BrandInfo field.
 */
package com.ebay.kr.g9.data.gsocial;

public class GetECouponLPModel {
	public G9BrandInfoT BrandInfo; //모바일 브랜드LP발급안내
}
