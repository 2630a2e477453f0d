/*
 * Callback that receives the merged items and merged extras once every registered task has
 * completed.
 */
package com.ebay.kr.g9.support.list;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OnAllServiceTasksCompletedListener {
	public abstract void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extras);
}
