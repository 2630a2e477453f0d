/*
 * Event-bus message that MallBestSectionTitleCell posts when the weekly or realtime label is
 * tapped.
 */
package com.ebay.kr.g9.body.mall.event;

public class MallBestSectionChangeEvent {
	// 1: 주간, 2: 실시간
	public int type;
}
