/*
 * Holds a list of promotion tags, each pairing promotion text with a seller's name and number.
 */
package com.ebay.kr.g9.display.common.entity;

import java.util.List;

/**
 * 프로모션 태그 목록 데이터
 */
public class PromotionTagListInfo {
	public List<PromotionTagInfo> promotionTagList;

	public static class PromotionTagInfo {
		public String PromotionText;
		public String SellerName;
		public long SellerSeq;
	}
}
