/*
 * Data holder with one public Context reference, posted by RelatedGoodsEvent.onHide.
 */
package com.ebay.kr.g9.event.related;

import android.content.Context;

public class HideRelatedGoodsEvent {

    public Context context;

}
