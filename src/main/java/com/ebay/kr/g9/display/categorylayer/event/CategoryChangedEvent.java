/*
 * Event with two public category code fields and a top value.
 */
package com.ebay.kr.g9.display.categorylayer.event;

@Deprecated
public class CategoryChangedEvent {
	public String lcode;
	public String mcode;
	public int top;

	public CategoryChangedEvent()
	{
	}
}
