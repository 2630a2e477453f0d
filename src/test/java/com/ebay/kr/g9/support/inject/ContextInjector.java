/*
 * Answers only requests for Context with the Context given at construction; any other class gets
 * null with or without create, resolve gives null, and add and destroyInstance do nothing, so
 * handlers built with it see no other injected instance.
 */
package com.ebay.kr.g9.support.inject;

import android.content.Context;

/** Gives the handlers their Context only; the session, history and redirection modules stay null. */
public class ContextInjector implements Injector {
    private final Context context;

    public ContextInjector(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Class<T> cls) {
        return cls == Context.class ? (T) context : null;
    }

    @Override
    public <T> T getInstance(Class<T> cls, boolean create) {
        return getInstance(cls);
    }

    @Override
    public <T> void add(Class<T> cls, int type) {
    }

    @Override
    public <T> void add(Class<T> cls, Object object) {
    }

    @Override
    public <T> Resolve<T> resolve(Class<T> cls) {
        return null;
    }

    @Override
    public <T> void destroyInstance(Class<T> cls) {
    }
}
