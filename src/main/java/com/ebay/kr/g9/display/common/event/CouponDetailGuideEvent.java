package com.ebay.kr.g9.display.common.event;

/**
 * Posted when a coupon's info link is tapped, carrying what the coupon guide layer shows.
 */
public class CouponDetailGuideEvent {

	private String name;
	private String displayPeriod;
	private String content;

	public CouponDetailGuideEvent(String name, String displayPeriod, String content) {
		this.name = name;
		this.displayPeriod = displayPeriod;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getDisplayPeriod() {
		return displayPeriod;
	}

	public String getContent() {
		return content;
	}
}
