/*
 * Abstract callback type with a single no-argument hook, onItemCompleted, for subclasses to
 * implement.
 */
package com.ebay.kr.g9.body.home;

public abstract class FlashDealItemListener {
    public abstract void onItemCompleted();
}
