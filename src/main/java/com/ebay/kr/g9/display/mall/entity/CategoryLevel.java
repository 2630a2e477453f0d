/*
 * Depth of the current category selection, from none through three nested levels.
 */
package com.ebay.kr.g9.display.mall.entity;

public enum CategoryLevel {
	Unknown,
	Large,
	Middle,
	Small
}
