/*
 * Holds one cashback entry of a brand shop for display; dispDateCheck hands this entry's own
 * display window to the shared base-model check.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.body.brandShop.BrandShopBaseModel;

public class BrandShopCashbackInfo extends BrandShopBaseModel
{
	public String CashbackContent;
	public String CashbackTitle;
	public int CashbackSeq;
	public String CashbackMatten;
	public String CashbackInfo;
	public String BottomText;
	public String BrandName;
	public int BrandGroupSeq;
	public String DispStartDate;
	public String DispEndDate;
	public int asn;
	
	/**
	 * Passes the DispStartDate and DispEndDate strings unchanged to the two-argument base check
	 * and returns its result.
	 */
	public boolean dispDateCheck() 
	{
		return super.dispDateCheck(this.DispStartDate, this.DispEndDate);
	}
	
	
}
