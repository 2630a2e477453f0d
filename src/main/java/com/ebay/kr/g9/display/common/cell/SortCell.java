package com.ebay.kr.g9.display.common.cell;

/**
 * Declares no members and carries no state or behaviour.
 */
public class SortCell {
}
