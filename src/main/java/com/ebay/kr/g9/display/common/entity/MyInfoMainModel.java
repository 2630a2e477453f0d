package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

public class MyInfoMainModel extends ListItem {

	public String CustName; // 사용자명
	public String G9Code; // 사용자코드
	public int MyInquiryCount; // 상품 1:1 문의글수
	public GbankStatisticsT GbankStatistics; // G9 쿠폰 정보
	public SmileCashAndPointT SmileCashNPoint; // 스마일캐시,포인트 정보

	/**
	 * Inner non-static classes, so an instance needs an enclosing MyInfoMainModel.
	 */
	public class SmileCashAndPointT {
		public int SmileCashSum; // 스마일캐쉬 금액
	}

	public class GbankStatisticsT {
		public int G9CouponQty; // G9 쿠폰 개수
	}
}
