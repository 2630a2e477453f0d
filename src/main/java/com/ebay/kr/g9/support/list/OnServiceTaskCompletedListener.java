/*
 * Callback that receives one task's id, its result items and its extras when that task completes.
 */
package com.ebay.kr.g9.support.list;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OnServiceTaskCompletedListener {
	public abstract void completed(int serviceId, ArrayList<ListItem> results, HashMap<String, Object> extras);
}
