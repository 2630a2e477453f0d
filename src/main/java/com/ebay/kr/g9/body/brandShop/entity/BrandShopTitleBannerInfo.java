/*
 * Holds the data for the brand shop title banner: background, logo, name, official and marked
 * flags, and group key.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopTitleBannerInfo extends ListItem
{
	public String brandShopTitleBGUrl;
	public String brandShopLogoImageUrl;
	public String brandShopName;
	public boolean isOfficalStore;
	public boolean isZzimed;
	public int brandGroupSeq;

	/**
	 * Leaves every field at its Java default: null strings, false flags and zero.
	 */
	public BrandShopTitleBannerInfo()
	{

	}
}
