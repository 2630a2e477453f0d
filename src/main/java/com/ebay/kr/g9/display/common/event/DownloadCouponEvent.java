package com.ebay.kr.g9.display.common.event;

/**
 * Posted when a coupon's download button is tapped by a logged-in user; seq is the coupon to apply.
 */
public class DownloadCouponEvent {

	private int seq;

	public DownloadCouponEvent(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}
}
