/*
 * Carries a list of brand group keys held as strings.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class BrandShopZzimListInfo extends ListItem
{
	public List<String> brandgroupseqs;
}
