/*
 * Data-less event-bus message posted when the best-section title wrapper is tapped.
 */
package com.ebay.kr.g9.body.mall.event;

public class MallBestSectionTitleClickEvent {
}
