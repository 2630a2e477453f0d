/*
 * In-memory map from string key to any object, cleared only by remove or clear and lost when the
 * process ends.
 */
package com.ebay.kr.base.context;

import android.content.Context;

import java.util.HashMap;

public class ObjectCache {

    private Context context;
    private HashMap<String, Object> store;

    public ObjectCache(Context context) {
        this.context = context;
        this.store = new HashMap<>();
    }

    public boolean contains(String key) {
        return this.store.containsKey(key);
    }

    public void put(String key, Object value) {
        this.store.put(key, value);
    }

    public Object get(String key) {
        // Returns null both for a missing key and for a key stored with null; contains tells them
        // apart.
        return this.store.get(key);
    }

    public Object remove(String key) {
        return this.store.remove(key);
    }

    public void clear() {
        this.store.clear();
    }
}
