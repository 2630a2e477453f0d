/*
 * Event posted by RelatedGoodsLayerHelper.show with the caller's Context.
 */
package com.ebay.kr.g9.model.lifecycle;

import android.content.Context;

public class RelatedGoodsItemEvent {
    public Context context;
}
