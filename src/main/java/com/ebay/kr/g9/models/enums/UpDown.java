/*
 * Three states: up, down, or the initial state.
 */
package com.ebay.kr.g9.models.enums;

public enum UpDown {
	UP, DOWN, INIT;
}
