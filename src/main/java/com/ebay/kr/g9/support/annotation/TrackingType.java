/*
 * Two-constant enum that supplies the value of HistoryTracking's type element.
 */
package com.ebay.kr.g9.support.annotation;

public enum TrackingType {
	BUFFERING,
	ADD
}
