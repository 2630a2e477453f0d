/*
 * Callback that receives the merged extras once a runner finds every module done.
 */
package com.ebay.kr.g9.module;

import java.util.HashMap;

public abstract class OnAllSynchronizedModuleCompletedListener {
    public abstract void allCompleted(HashMap<String, Object> allExtraDataMap);
}
