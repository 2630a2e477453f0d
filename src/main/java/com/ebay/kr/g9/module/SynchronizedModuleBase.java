/*
 * Base for a unit of work that reports when it is done: a subclass overrides run(), and when its
 * work finishes it calls notifyRunCompleted(), which hands the module's id and extras map to the
 * listener set beforehand.
 */
package com.ebay.kr.g9.module;

import android.content.Context;

import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.common.MustOverrideException;

import java.util.HashMap;

public class SynchronizedModuleBase {
    /**
     * Shared across instances; the first constructor takes its value and then advances it, giving
     * 0, 1, 2 in creation order.
     */
    private static int globalId = 0;
    private    int id;
    private    HashMap<String, Object> extraDataMap;
    private OnSynchronizedModuleCompletedListener onSynchronizedModuleCompletedListener;
    private    Context                   context;
    protected G9ApiService apiService;

    public SynchronizedModuleBase(Context context) {
        this.id = globalId++;
        this.extraDataMap = new HashMap<String, Object>();
        this.context = context;

        this.apiService = new G9ApiService(context);
    }

    /**
     * This constructor uses the given id instead of taking one from globalId.
     */
    public SynchronizedModuleBase(Context context, int id) {
        // Leaves the counter alone, so this id may match one the counter hands out later; ids must
        // differ within one runner.
        this.id = id;
        this.extraDataMap = new HashMap<String, Object>();
        this.context = context;

        this.apiService = new G9ApiService(context);
    }

    /**
     * Does nothing when no listener is set; it passes the live map, not a copy.
     */
    public void notifyRunCompleted() {
        if (onSynchronizedModuleCompletedListener != null) {
            onSynchronizedModuleCompletedListener.completed(this.id, this.extraDataMap);
        }
    }

    public void setOnServiceTaskCompletedListener(OnSynchronizedModuleCompletedListener onSynchronizedModuleCompletedListener) {
        this.onSynchronizedModuleCompletedListener = onSynchronizedModuleCompletedListener;
    }

    /**
     * Call this before adding the module to a runner, because the runner reads the id when the
     * module is added.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public void putExtra(String key, Object value) {
        extraDataMap.put(key, value);
    }

    public Object getExtra(String key) {
        return extraDataMap.get(key);
    }

    public HashMap<String, Object> getExtras() {
        return extraDataMap;
    }

    public void run() {
        throw new MustOverrideException("com.ebay.kr.g9.module.SynchronizedModule", "run");
    }
}
