/*
 * Event posted by RelatedGoodsLayerHelper.hide with the caller's Context.
 */
package com.ebay.kr.g9.model.lifecycle;

import android.content.Context;

public class RelatedGoodsListEvent {
    public Context context;
}
