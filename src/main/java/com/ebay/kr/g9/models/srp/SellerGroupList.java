/*
 * List item holding a list of seller group entries, with selectedIndex defaulting to the first
 * entry (0).
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;

import java.util.ArrayList;

public class SellerGroupList extends ListItem {
	public ArrayList<SellerGroupInfo> sellerGroupInfoList = new ArrayList<SellerGroupInfo>();
	public int selectedIndex = 0;
}
