/*
 * Holds one promotion banner with its image, link and display window.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.body.brandShop.BrandShopBaseModel;

public class BrandShopPromotionInfo extends BrandShopBaseModel
{
	public String PromotionTitle;
	public String BannerImage;
	public String BannerLink;
	public String DispStartDate;
	public String DispEndDate;
	public int BrandGroupSeq;
	public int asn;
	
	/**
	 * Hands this banner's start and end date strings to the base check.
	 */
	public boolean dispDateCheck() 
	{
		return super.dispDateCheck(this.DispStartDate, this.DispEndDate);
	}

	
}
