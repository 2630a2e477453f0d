package com.ebay.kr.g9.models.enums;

/**
 * Declaration order gives WEEKLY ordinal 0 and REALTIME ordinal 1.
 */
public enum BestType {

	/** 주간 베스트 */
	WEEKLY,

	/** 실시간 베스트 */
	REALTIME;
	
}
