/*
 * Defines a title banner variant that can be built from an existing banner.
 */
package com.ebay.kr.g9.body.brandShop.entity;

public class BrandShopTopTitleBannerInfo extends BrandShopTitleBannerInfo
{
	/**
	 * Copies five fields by reference, and isOfficalStore is not among them, so it stays false. A
	 * null base throws on the first line.
	 */
	public BrandShopTopTitleBannerInfo(BrandShopTitleBannerInfo base)
	{
		this.brandShopName = base.brandShopName;
		this.brandShopTitleBGUrl = base.brandShopTitleBGUrl;
		this.brandShopLogoImageUrl = base.brandShopLogoImageUrl;
		this.isZzimed = base.isZzimed;
		this.brandGroupSeq = base.brandGroupSeq;
	}

	public BrandShopTopTitleBannerInfo()
	{
	}
}
