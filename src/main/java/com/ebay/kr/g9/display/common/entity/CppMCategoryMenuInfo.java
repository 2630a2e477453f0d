/*
 * Holds a menu row of exactly three category entries, each with a matching selection flag, and
 * marks its rowType as CPP_MCATEGORY_MENU.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

public class CppMCategoryMenuInfo extends ListingEntity {
	private static final long serialVersionUID = -6979973545321178013L;

	public ListingCategoryItemInfo[] categoryInfos;
	public boolean[] isSelected;

	public CppMCategoryMenuInfo(){
		rowType = ListingEntityType.CPP_MCATEGORY_MENU;
		// Both arrays have length 3 and share indexes; the category slots start null and every
		// flag starts false.
		categoryInfos = new ListingCategoryItemInfo[3];
		isSelected = new boolean[3];
	}
}
