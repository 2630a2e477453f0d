/*
 * Runs a set of modules and reports once all have finished. addModule marks each id as not done,
 * and runModule gives every module one shared completion listener and starts it. Each completion
 * merges that module's extras into one map and marks its id done, and when no id is left undone
 * the all-completed listener receives the merged map.
 */
package com.ebay.kr.g9.module;

import android.util.SparseArray;

import com.ebay.kr.common.EbayLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SynchronizedModuleRunner {
    private static final String             LOG_TAG                         = "SynchronizedModuleRunner";
    private              HashMap<String, Object> allExtraDataMap       = new HashMap<String, Object>();
    /**
     * Keyed by module id; holds false until that module reports.
     */
    private              SparseArray<Boolean> checkResultCompleted      = new SparseArray<Boolean>();
    private OnSynchronizedModuleCompletedListener  onSynchronizedModuleCompletedListener;
    private              ArrayList<SynchronizedModuleBase> moduleList                      = new ArrayList<SynchronizedModuleBase>();
    private OnAllSynchronizedModuleCompletedListener onAllSynchronizedModuleCompletedListener;

    public SynchronizedModuleRunner() {
        this.init();
    }

    private void init() {
        this.onSynchronizedModuleCompletedListener = new OnSynchronizedModuleCompletedListener() {
            @Override
            public void completed(int taskId, HashMap<String, Object> extraDataMap) {
                if (extraDataMap != null) {
                    // On duplicate keys, a module that finishes later overwrites the value from
                    // one that finished earlier.
                    allExtraDataMap.putAll(extraDataMap);
                }
                checkResultCompleted.put(taskId, true);
                EbayLog.d(LOG_TAG, "id[" + taskId + "] Completed");
                if (checkAllTasksCompleted()) {
                    onAllSynchronizedModuleCompletedListener.allCompleted(allExtraDataMap);
                }
            }
        };
    }

    protected boolean checkAllTasksCompleted() {
        // indexOfValue compares by reference, and it still finds false because autoboxing always
        // yields the shared Boolean.FALSE. With ids 3 and 5 added and only 3 done, false is found
        // at index 1, so the check fails; after 5 reports, the search returns -1.
        return checkResultCompleted.indexOfValue(false) < 0;
    }

    public void addModule(SynchronizedModuleBase moduleInstance) {
        moduleList.add(moduleInstance);
        // Every flag is false before runModule starts any module, so a module that finishes inside
        // run() cannot look like the last one.
        checkResultCompleted.put(moduleInstance.getId(), false);
    }

    public void runModule() {
        for (int i = 0; i < moduleList.size(); i++) {
            SynchronizedModuleBase moduleInstance = moduleList.get(i);
            moduleInstance.setOnServiceTaskCompletedListener(this.onSynchronizedModuleCompletedListener);
            moduleInstance.run();
        }
    }

    public void setOnAllSynchronizedModuleCompletedListener(OnAllSynchronizedModuleCompletedListener onAllSynchronizedModuleCompletedListener) {
        this.onAllSynchronizedModuleCompletedListener = onAllSynchronizedModuleCompletedListener;
    }
}
