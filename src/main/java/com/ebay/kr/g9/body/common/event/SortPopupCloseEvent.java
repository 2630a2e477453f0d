/*
 * An empty event type, so the class alone is the whole signal it carries.
 */
package com.ebay.kr.g9.body.common.event;

public class SortPopupCloseEvent {
}
