/*
 * Event object with no fields; only its type carries meaning.
 */
package com.ebay.kr.g9.display.categorylayer.event;

@Deprecated
public class ParentCloseSmallCategoryEvent {
	public ParentCloseSmallCategoryEvent()
	{
	}
}
