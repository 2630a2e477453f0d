/*
 * Callback type that receives the index of a clicked item.
 */
package com.ebay.kr.g9.widget;

public abstract class ClickListener
{
    public abstract void onClick( int index );
}
