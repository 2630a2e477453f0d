/*
 * In-memory map like ObjectCache but keyed by type name: the Class overloads key by Class.getName,
 * so a value stored with a Class can be read back with its fully qualified name as a string, and
 * the other way round.
 */
package com.ebay.kr.base.context;

import android.content.Context;

import java.util.HashMap;

public class TypedObjectCache {

    private Context context;
    private HashMap<String, Object> store;

    public TypedObjectCache(Context context) {
        this.context = context;
        this.store = new HashMap<>();
    }

    /**
     * Takes only a name; pass cls.getName() to test for a Class key.
     */
    public boolean contains(String typeName) {
        return this.store.containsKey(typeName);
    }

    /**
     * A null class throws NullPointerException at getName before anything is stored.
     */
    public void put(Class cls, Object value) {
        this.put(cls.getName(), value);
    }

    public void put(String typeName, Object value) {
        this.store.put(typeName, value);
    }

    public Object get(Class cls) {
        return this.get(cls.getName());
    }

    public Object get(String typeName) {
        return this.store.get(typeName);
    }

    public Object remove(String typeName) {
        return this.store.remove(typeName);
    }

    public void clear() {
        this.store.clear();
    }
}
