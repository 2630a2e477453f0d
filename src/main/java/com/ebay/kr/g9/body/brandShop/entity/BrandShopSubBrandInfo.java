/*
 * Holds one sub-brand of a brand group, with its Korean and English names.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

public class BrandShopSubBrandInfo extends ListItem
{
	public int BrandSeq;
	public String BrandName;
	public String BrandEngName;
	public int BrandGroupSeq;
}
