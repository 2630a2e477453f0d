/*
 * Holds one video entry with its link, text and display window.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.body.brandShop.BrandShopBaseModel;

public class BrandShopVideoInfo extends BrandShopBaseModel
{
	public String VideoTitle;
	public String VideoLink;
	public String ExposeText;
	public String DispStartDate;
	public String DispEndDate;
	public int BrandGroupSeq;
	public int asn;
	
	/**
	 * Passes this video's start and end date strings to the base check.
	 */
	public boolean dispDateCheck() 
	{
		return super.dispDateCheck(this.DispStartDate, this.DispEndDate);
	}
}
