/*
 * Switches a related-goods layer between idle and active with a static counter and posts an event
 * on the default EventBus at each switch. show posts RelatedGoodsItemEvent only when idle, and
 * hide posts RelatedGoodsListEvent only when active, so a repeated call of the same kind posts
 * nothing. Both methods lock the class, which keeps each check and its counter change together.
 */
package com.ebay.kr.g9.model.lifecycle;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

public class RelatedGoodsLayerHelper {
    private static int STATE_IDLE   = 0;
    private static int STATE_ACTIVE = 1;
    private static AtomicInteger referenceCount = new AtomicInteger(STATE_IDLE);

    public static synchronized void show(Context context) {
        if(referenceCount.intValue() == STATE_IDLE) {
            referenceCount.incrementAndGet();

            RelatedGoodsItemEvent event = new RelatedGoodsItemEvent();
            event.context = context;
            EventBus.getDefault().post(event);
        }
    }

    public static synchronized void hide(Context context) {
        if(referenceCount.intValue() == STATE_ACTIVE) {
            referenceCount.decrementAndGet();

            RelatedGoodsListEvent event = new RelatedGoodsListEvent();
            event.context = context;
            EventBus.getDefault().post(event);
        }
    }
}
