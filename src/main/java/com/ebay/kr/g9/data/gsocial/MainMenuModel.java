/*
 * List item combining a MenuType code, a G9SiteMDT and its list of goods groups.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class MainMenuModel extends ListItem {
	public int MenuType;
	public G9SiteMDT MDInfo;
	public List<G9SiteMDGoodsGroupT> MDGoodsGroupList;
}
