/*
 * Groups the promotion, story and video lists of a brand shop's intro section with a page count
 * that accumulates across calls.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class BrandShopIntroInfo extends ListItem
{
	public List<BrandShopPromotionInfo> PromotionList;
	public List<BrandShopStoryInfo> StoryList;
	public List<BrandShopVideoInfo> VideoList;

	public int totalPageCount;
	
	public BrandShopIntroInfo()
	{
		// Zero is the base that setTotalPageCount adds each value onto.
		totalPageCount = 0;
	}
	
	// Adds to the running total rather than replacing it
	public void setTotalPageCount(int totalPageCount) 
	{
		// Calls with 3 and then 2 leave the count at 5, not 2.
		this.totalPageCount = this.totalPageCount + totalPageCount; 
	}
}
