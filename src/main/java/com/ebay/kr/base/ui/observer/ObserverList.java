/*
 * Keeps observers through weak references, so being registered does not keep an observer alive. It
 * calls a named public no-argument method on each observer that is still reachable. After
 * clearObservers the list itself is dropped, and from then on add, remove and invoke all do
 * nothing.
 */
package com.ebay.kr.base.ui.observer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 모든 observer 들을 관리하기 위한 observer list.
 */
public class ObserverList {

	// 전체 observer 리스트
	private CopyOnWriteArrayList<WeakReference<Observer>> observers = null;

	public ObserverList() {
		observers = new CopyOnWriteArrayList<WeakReference<Observer>>();
	}

	public void addObserver(Observer observer) {
		if (observers != null) {
			observers.add(new WeakReference<Observer>(observer));
		}
	}

	public void removeObserver(Observer observer) {
		if (observers != null) {
			// Iteration runs over a copy-on-write snapshot, so removing inside the loop is
			// allowed. Every entry for the observer is removed, and passing null removes entries
			// whose referent was already collected.
			for (WeakReference<Observer> obs : observers) {
				if (obs != null && obs.get() == observer) {
					observers.remove(obs);
				}
			}
		}
	}

	public void clearObservers() {
		if (observers != null) {
			observers.clear();
			observers = null;
		}
	}

	/**
	 * methodName : method 명. 리스트의 모든 옵저버에서 실행 한다.
	 */
	public void invokeMethodOnAll(String methodName) {
		if (observers == null || observers.size() == 0)
			return;

		for (WeakReference<Observer> ref : observers) {
			try {
				if (ref != null && ref.get() != null)
					ref.get().getClass().getMethod(methodName).invoke(ref.get());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
