/*
 * Deprecated LinkedHashMap keyed by int sequence numbers that hands out the next key in one of two
 * modes chosen at construction. In one mode it returns the lowest free non-negative key; in the
 * other an ever-increasing counter. It also finds the smallest key and its value, and checks
 * values against a predicate.
 */
package com.ebay.kr.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class EbayListMap<V> extends LinkedHashMap<Integer, V> {
	
	private static final int MINIMUM_SEQ = 0;
	
	private int uniqueKey = MINIMUM_SEQ;
	
	private final boolean hasToBeUniqueKey;
	
	public EbayListMap(boolean uniqueKey) {
		this.hasToBeUniqueKey = uniqueKey;
	}
	
	/**
	 * Without unique keys it scans up from 0, so keys {0, 1, 3} give 2, at a cost that grows with
	 * the map size. With unique keys the counter ignores the map contents: removed keys are never
	 * reused, and a key the caller put directly can be handed out again.
	 */
	public int getNextSeq() {
		if (!this.hasToBeUniqueKey) {
			for(int i = 0; i < Integer.MAX_VALUE; ++i) {
				if (!containsKey(i)) {
					return i;
				} 
			}
			
			return Integer.MAX_VALUE;
			
		} else {
			return uniqueKey++;
		}
	}
	
	public boolean isValueAll(EbayList.EbayListBooleanLambda<V> lambda) {
	    boolean result = true;
	    for (V item : values()) {
            if (!lambda.check(item)) {
                result = false;
                break;
            }
        }
        return result;
	}
	
	public boolean isValueAny(EbayList.EbayListBooleanLambda<V> lambda) {
        boolean result = false;
        for (V item : values()) {
            if (lambda.check(item)) {
                result = true;
                break;
            }
        }
        return result;
	}
	
	/**
	 * Sorts a copy of every key to find the smallest, since insertion order says nothing about key
	 * order. An empty map gives -1.
	 */
	public int getFirstSeq() {
		if (isEmpty()) {
			return -1;
			
		} else {
			List<Integer> keys = new ArrayList<Integer>(this.keySet());
			Collections.sort(keys);
			return keys.get(0);
		}
	}
	
	public V getFirstElement() {
		if (!isEmpty()) {
			int seq = getFirstSeq();
			// -1 means empty here, so a map whose smallest key really is -1 returns null.
			if (seq != -1) {
				return this.get(seq);
			}
		}
		return null;
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}

}
