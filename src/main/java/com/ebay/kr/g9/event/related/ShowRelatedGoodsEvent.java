/*
 * Data holder with one public Context reference, posted by RelatedGoodsEvent.onShow.
 */
package com.ebay.kr.g9.event.related;

import android.content.Context;

public class ShowRelatedGoodsEvent {

    public Context context;
}
