/*
 * An event that carries the index of a tapped bottom-up menu entry.
 */
package com.ebay.kr.g9.body.common.event;

public class BottomUpMenuClickEvent {
    public int index;
}
