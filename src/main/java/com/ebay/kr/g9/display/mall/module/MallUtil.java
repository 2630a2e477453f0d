/*
 * Filters the seller groups held by CategoryHelper down to those named in a list of code and count
 * pairs, keeping the pairs' order.
 */
package com.ebay.kr.g9.display.mall.module;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.display.mall.entity.MallItemList;

import java.util.ArrayList;

public class MallUtil {
	public static ArrayList<SellerGroupInfo> getHasItemSellerGroupList(ArrayList<MallItemList.CodeCountPair> sellerGroupCountPairList) {
		ArrayList<SellerGroupInfo> sellerGroupList = CategoryHelper.getInstance().getSellerGroupList();
		ArrayList<SellerGroupInfo> list = new ArrayList<SellerGroupInfo>();
		
		// Either list being null yields an empty result rather than null.
		if (sellerGroupCountPairList == null || sellerGroupList == null) {
			return list;
		}
		
		for (int i = 0; i < sellerGroupCountPairList.size(); i++) {
			MallItemList.CodeCountPair sellerGroupPair = sellerGroupCountPairList.get(i);
			
			for (int j = 0; j < sellerGroupList.size(); j++) {
				SellerGroupInfo sellerGroup = sellerGroupList.get(j);

				// Codes match by decimal string: a pair with code "12" matches a group whose
				// PPSellerGroupSeq is 12, but "012" matches none. The break keeps only the first
				// match, and a repeated code adds the same group again.
				if (sellerGroupPair.code.equals(Integer.toString(sellerGroup.PPSellerGroupSeq))) {
					list.add(sellerGroup);
					break;
				}
			}
		}
		
		return list;
	}
}
