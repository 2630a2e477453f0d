/*
 * Holds one brand shop coupon entry; dispDateCheck lets the shared base model judge the entry's
 * display window.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.body.brandShop.BrandShopBaseModel;

public class BrandShopCouponInfo extends BrandShopBaseModel
{
	public String CouponInfo;
	public String CouponTitle;
	public int CouponSeq;
	public String PopupGuideText;
	public String BottomText;
	public String BrandName;
	public int BrandGroupSeq;
	public String DispStartDate;
	public String DispEndDate;
	public int asn;
	
	/**
	 * Passes this coupon's DispStartDate and DispEndDate to the base check and returns its answer.
	 */
	public boolean dispDateCheck() 
	{
		return super.dispDateCheck(this.DispStartDate, this.DispEndDate);
	}
	
}
