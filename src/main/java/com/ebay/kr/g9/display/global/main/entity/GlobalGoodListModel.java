/*
 * Plain data holder extending ListItem: a list of tab goods groups and a map from string keys to
 * lists of MD group items. Each group type carries a Priority int, but nothing in this class sorts
 * by it.
 */
package com.ebay.kr.g9.display.global.main.entity;

import com.ebay.kr.base.model.ListItem;

import java.util.List;
import java.util.Map;

public class GlobalGoodListModel extends ListItem {

	public List<TabGoodsItem> GoodsGroupList;
	public Map<String, List<MdGroupItem>> MdGroupList;

	public static class TabGoodsItem {
		public String TabGoodsGroupNm;
		public String TabGoodsGroupSeq;
		public String CategoryL;
		public String CategoryM;
		public String LogoImageUrl;
		public String CornerType;
		public String RegType;
		public int Priority;
		public String MdSeq;
	}

	public static class MdGroupItem {
		public String MDGoodsGroupSeq;
		public String MDGoodsGroupName;
		public String MDSeq;
		public int Priority;
	}
}
