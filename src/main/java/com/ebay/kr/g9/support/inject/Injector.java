/*
 * Contract for a registry of instances keyed by class. Classes are registered eagerly or lazily,
 * resolved to a constructor plus arguments, fetched, or removed again.
 */
package com.ebay.kr.g9.support.inject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public interface Injector {
	/**
	 * Mode flags accepted by add(Class, int).
	 */
	public static final int EAGER_INIT = 0;
	public static final int LAZY_INIT = 1;

	/**
	 * Holds the chosen constructor with its argument values and their types, in parameter order.
	 */
	@SuppressWarnings("hiding")
	class Resolve<T> {
		Constructor<T> constructor;
		ArrayList<Object> resolveParams = new ArrayList<Object>();
		ArrayList<Class<T>> resolveTypes = new ArrayList<Class<T>>();
	}

	public <T> T getInstance(Class<T> cls);

	public <T> T getInstance(Class<T> cls, boolean create);

	public <T> void add(Class<T> cls, int type);

	public <T> void add(Class<T> cls, Object object);

	public <T> Resolve<T> resolve(Class<T> cls);

	/**
	 * RTI(Runtime Injection) 시도한 인스턴스를 파괴한다.
	 */
	public <T> void destroyInstance(Class<T> cls);
}
