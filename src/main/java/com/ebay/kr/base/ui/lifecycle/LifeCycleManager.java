/*
 * Fans out lifecycle callbacks to a set of listeners held only by weak references, so registering
 * does not keep a listener alive. Each named on* method calls the matching LifeCycleListener
 * method on every still-live listener. invokeMethod does the same for any public no-argument
 * method found by name through reflection. An exception from one listener is printed and the loop
 * moves on to the next. Once unregisterAll has run, the list field is null, so register and every
 * dispatch silently do nothing.
 */
package com.ebay.kr.base.ui.lifecycle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager {

	/**
	 * Copy-on-write, so each loop runs over a snapshot: removals inside unregister and
	 * registrations during a dispatch don't throw, and a listener added mid-dispatch is first
	 * called on the next dispatch. Cleared references stay in the list and are only skipped.
	 */
	private CopyOnWriteArrayList<WeakReference<LifeCycleListener>> mLifeCycleListeners = null;

	public LifeCycleManager() {
		mLifeCycleListeners = new CopyOnWriteArrayList<WeakReference<LifeCycleListener>>();
	}

	public void register(LifeCycleListener listener) {
		if (mLifeCycleListeners != null) {
			// The same listener can be added more than once and is then called once per entry.
			mLifeCycleListeners.add(new WeakReference<LifeCycleListener>(listener));
		}
	}
	
	public void unregister(LifeCycleListener listener) {
		if (mLifeCycleListeners != null) {
			for (WeakReference<LifeCycleListener> item : mLifeCycleListeners) {
				// Compares by identity, and every entry for the listener is removed, not just the
				// first.
				if (item != null && item.get() == listener) {
					mLifeCycleListeners.remove(item);
				}
			}
		}
	}
	
	public void unregisterAll() {
		if (mLifeCycleListeners != null) {
			mLifeCycleListeners.clear();
			mLifeCycleListeners = null;
		}
	}
	
	public void invokeMethod(String method) {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							// getMethod finds only public methods, inherited ones included; an
							// unknown name raises NoSuchMethodException, which the catch below
							// prints.
							listener.get().getClass().getMethod(method)
									.invoke(listener.get());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void onStart() {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							listener.get().onStart();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void onResume() {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							listener.get().onResume();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void onPause() {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							listener.get().onPause();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void onStop() {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							listener.get().onStop();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	public void onDestroy() {
		if (mLifeCycleListeners != null && mLifeCycleListeners.size() != 0) {
			for (WeakReference<LifeCycleListener> listener : mLifeCycleListeners) {
				if (listener != null) {
					if (listener.get() != null) {
						try {
							listener.get().onDestroy();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
