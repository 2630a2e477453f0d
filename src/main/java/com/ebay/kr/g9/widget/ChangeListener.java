/*
 * Callback type that receives the index of an item that changed.
 */
package com.ebay.kr.g9.widget;

public abstract class ChangeListener
{
    public abstract void onChanged( int index );
}
