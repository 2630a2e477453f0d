package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.ArrayList;

/**
 * 타임라인 this.total = 전체딜갯수 this.totalpage = 전체페이지 this.curpage = 현재페이지
 * this.deals = 딜 리스트
 */
public class TimeLineModel extends ListItem {
	public int total;
	public int totalpage;
	/**
	 * The current page is kept as a string, unlike the int totals.
	 */
	public String curpage;
	public ArrayList<TimeLineDealModel> deals;

	/**
	 * Non-static inner class, so creating one requires an enclosing TimeLineModel instance.
	 */
	public class TimeLineDealModel extends ListItem {
		public ItemInfo deal;
		public String score;
		public String action;
	}
}
