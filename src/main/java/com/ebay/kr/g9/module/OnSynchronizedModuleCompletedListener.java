/*
 * Callback a single module fires with its id and its extras when it is done.
 */
package com.ebay.kr.g9.module;

import java.util.HashMap;

public abstract class OnSynchronizedModuleCompletedListener {
    public abstract void completed(int taskId, HashMap<String, Object> extraDataMap);
}
