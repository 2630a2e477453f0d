/*
 * Posts show and hide events for related goods on the default EventBus, keeping static state
 * shared by all callers that moves between 0 and 1. onShow posts only from 0 and onHide only from
 * 1. Repeated calls in the same state post nothing, and both methods synchronize on the class.
 */
package com.ebay.kr.g9.event.related;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

public class RelatedGoodsEvent {

    private static int CALL_INIT = 0;
    private static int CALL_SHOW = 1;
    private static AtomicInteger callStatus  = new AtomicInteger(CALL_INIT);

    public synchronized static void onShow(Context ctx){
        if(callStatus.intValue() == CALL_INIT) {
            callStatus.incrementAndGet();
            ShowRelatedGoodsEvent evt = new ShowRelatedGoodsEvent();
            evt.context = ctx;
            EventBus.getDefault().post(evt);
        }
    }


    public synchronized static void onHide(Context ctx){
        if(callStatus.intValue() == CALL_SHOW) {
            callStatus.decrementAndGet();
            HideRelatedGoodsEvent evt = new HideRelatedGoodsEvent();
            evt.context = ctx;
            EventBus.getDefault().post(evt);
        }
    }

}
