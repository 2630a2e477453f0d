/*
 * Holds one story banner with its text, image, link and display window.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.body.brandShop.BrandShopBaseModel;

public class BrandShopStoryInfo extends BrandShopBaseModel
{
	public String StoryTitle;
	public String BannerImage;
	public String BannerLink;
	public String ExposeText;
	public String DispStartDate;
	public String DispEndDate;
	public int BrandGroupSeq;
	public int asn;
	
	/**
	 * Passes this story's DispStartDate and DispEndDate to the base check and returns its result.
	 */
	public boolean dispDateCheck() 
	{
		return super.dispDateCheck(this.DispStartDate, this.DispEndDate);
	}
}
