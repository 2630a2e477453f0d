package com.ebay.kr.premiumfeedback.entity;

import com.ebay.kr.base.model.ListItem;

/**
 * TotalPoint counts DeliverySatisPoint as one of its parts.
 */
public class GetEvaluationPointModel extends ListItem {
	
	// 총 만족점수 (상품, 배송 만족점수)
	public int TotalPoint;
	
	// 배송 만족점수
	public int DeliverySatisPoint;
}
