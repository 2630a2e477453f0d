/*
 * Pairs a title banner with the intro section so that both travel as one item.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopTitleIntroInfo extends ListItem
{
	public BrandShopTitleBannerInfo titleBannerInfo;
	public BrandShopIntroInfo introInfo;
}
