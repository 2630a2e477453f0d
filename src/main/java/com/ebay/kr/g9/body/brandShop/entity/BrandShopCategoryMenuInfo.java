/*
 * Builds the state for a brand shop category menu. The constructor sets blank names, one page and
 * six entries per page. setSelectedInfo then takes the request parameters and fills the large,
 * middle and small category names by looking up each code through the shared CategoryHelper
 * instance.
 */
package com.ebay.kr.g9.body.brandShop.entity;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandShopCategoryMenuInfo extends BaseExpandableGridMenuInfo
{
	public String lCategoryName;
	public String mCategoryName;
	public String sCategoryName;
	public String promotionName;
	public int maxPageCount;
	public int menuCountPerPage;
	public int brandGroupSeq;
	public HashMap<String, String> params;
	public List<MenuItem> menuList;

	/**
	 * All three names start as "" so that a level with no code, or no match, still renders as
	 * empty text rather than null.
	 */
	public BrandShopCategoryMenuInfo()
	{
		lCategoryName = "";
		mCategoryName = "";
		sCategoryName = "";
		promotionName = "";
		maxPageCount = 1;
		menuCountPerPage = 6;
		menuList = new ArrayList<MenuItem>();
	}

	/**
	 * Keeps a reference to the caller's map, not a copy, so later changes to that map show through
	 * params.
	 */
	public void setSelectedInfo(HashMap<String, String> params)
	{
		this.params = params;
		// The map must hold non-null values for category, division and scode, because each is
		// checked with isEmpty below and a null value would throw there.
		String category = params.get("category");
		String division = params.get("division");
		String scode = params.get("scode");
		String promotionSeq = params.get("promotionSeq");
		ListingCategoryItemInfo categoryInfo;
		CategoryHelper categoryHelper = CategoryHelper.getInstance();

		// 대분류
		if(!category.isEmpty()) {
			categoryInfo = categoryHelper.getLargeCategory(category);
			// When the lookup finds no category, the name becomes "" instead of null; an empty
			// code skips the lookup and leaves the constructor's "".
			lCategoryName = (categoryInfo != null) ? categoryInfo.Name : "";
		}
		
		// 중분류
		if(!division.isEmpty()) {
			categoryInfo = categoryHelper.getMiddleCategory(division);
			mCategoryName = (categoryInfo != null) ? categoryInfo.Name : "";
		}

		// 소분류
		if(!scode.isEmpty()) {
			categoryInfo = categoryHelper.getSmallCategory(scode);
			sCategoryName = (categoryInfo != null) ? categoryInfo.Name : "";
		}
		
	}
}
