/*
 * Two-value enum for a left or a right side.
 */
package com.ebay.kr.g9.models.enums;

public enum LeftRight {
    LEFT,
    RIGHT;
}
