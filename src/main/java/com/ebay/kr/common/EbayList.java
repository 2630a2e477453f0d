/*
 * Extends ArrayList with queries driven by small callback interfaces: testing whether any or all
 * elements match, finding the first match, filtering into a new list and removing matches in
 * place. It also offers a null-safe emptiness check for any List.
 */
package com.ebay.kr.common;

import java.util.ArrayList;
import java.util.List;

public class EbayList<E> extends ArrayList<E> {

	public EbayList() {
		super();
	}

	public EbayList(int capacity) {
		super(capacity);
	}

	/**
	 * Stops at the first match. An empty list gives false.
	 */
	public boolean containsAny(EbayListBooleanLambda<E> lambda) {
		boolean result = false;
		for (E item : this) {
			if (lambda.check(item)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * An empty list gives true, since no element fails.
	 */
	public boolean containsAll(EbayListBooleanLambda<E> lambda) {
        boolean result = true;
        for (E item : this) {
            if (!lambda.check(item)) {
                result = false;
                break;
            }
        }
        return result;
	}
	
	/**
	 * Returns null both when nothing matches and when the first match is itself null.
	 */
	public E firstOrNull(EbayListBooleanLambda<E> lambda) {
		E result = null;
		for (E item : this) {
			if (lambda.check(item)) {
				result = item;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Builds a new list in the original order and leaves this list unchanged.
	 */
	public EbayList<E> where(EbayListBooleanLambda<E> lambda) {
		EbayList<E> result = new EbayList<E>();
		for (E item : this) {
			if (lambda.check(item)) {
				result.add(item);
			}
		}
		return result;
	}
	
	public void addOnlyNotNull(E element) {
		if (element != null) {
			add(element);
		}
	}
	
	public void setAll(EbayListVoidLambda<E> lambda) {
		for (E item : this) {
			lambda.doo(item);
		}
	}
	
	/**
	 * Returns null for an empty list, which a caller cannot tell apart from a null last element.
	 */
	public E getLast() {
		return isEmpty() ? null : get(size() - 1);
	}

	/**
	 * Matches are collected first because removing while iterating would throw
	 * ConcurrentModificationException. removeAll compares with equals, so an element equal to a
	 * matched one is also removed even if it did not match.
	 */
	public void removeAllIf(EbayListBooleanLambda<E> lambda) {
		EbayList<E> removeds = new EbayList<E>();
		for (E item : this) {
			if (lambda.check(item))
				removeds.add(item);
		}
		removeAll(removeds);
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}
	
	public static interface EbayListBooleanLambda<T> {
		boolean check(T element);
	}
	
	public static interface EbayListVoidLambda<T> {
		void doo(T element);
	}

    public static interface EbayListIntLambda<T> {
        int getInt(T element);
    }
}
