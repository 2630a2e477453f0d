/*
 * Collects tasks, gives each one an id, runs them in the order they were added, and gathers their
 * results through one shared completion listener. Each task's items are stored by id in
 * allResultsMap, and its done flag is kept in checkResultCompleted. Extras from all tasks merge
 * into one map, where a later key overwrites an earlier one. If a display list was set, results
 * are appended to it in id order once every lower id has finished. When no flag is still false,
 * all stored results are joined in ascending id order and passed to the all-completed listener,
 * which must be set by then.
 */
package com.ebay.kr.g9.support.list;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * - Task 결과를 종합 관리한다.
 * - 개별 Task 실행 결과를 전달 받는다.
 * - 개별 Task 실행 완료 여부를 관리한다.
 * - 모든 Task 완료시 리스너에 데이터를 전달한다.
 *
 */
@SuppressLint("UseSparseArrays")
public class ServiceTaskRunner {

    private static final String LOG_TAG = "ServiceTaskRunner";
    private OnAllServiceTasksCompletedListener onAllServiceTasksCompletedListener;
    private OnServiceTaskCompletedListener onServiceTaskCompletedListener;
    private ArrayList<ListItem> listViewItemList = null;
    /**
     * Next id given to a task that has no id; it advances only for such tasks.
     */
    private int globalId = 0;
    /**
     * Highest id whose items are already in listViewItemList with no gap before it; -1 means none
     * yet.
     */
    private int lastCompletedId = -1;
    private SparseArray<ArrayList<ListItem>> allResultsMap = new SparseArray<ArrayList<ListItem>>();
    private HashMap<String, Object> allExtraDataMap = new HashMap<String, Object>();
    /**
     * SparseArray keeps its keys sorted ascending, so index order follows id order. Each value is
     * false until that task reports.
     */
    private SparseArray<Boolean> checkResultCompleted = new SparseArray<Boolean>();
	private ArrayList<ServiceTaskBase> tasksList = new ArrayList<ServiceTaskBase>();

    public ServiceTaskRunner() {
        init();
    }

    private void init() {
        onServiceTaskCompletedListener = new OnServiceTaskCompletedListener() {
            @Override
            public void completed(int serviceId, ArrayList<ListItem> results, HashMap<String, Object> extras) {
                allResultsMap.put(serviceId, results);
                checkResultCompleted.put(serviceId, true);

                // 목록이 설정되어 있으면 Task 수행 결과를 바로 업데이트 한다.
                if (listViewItemList != null) {
                    // Index 0 means this is the lowest id, so the display list is cleared and then
                    // rebuilt from this run's results.
                    if (checkResultCompleted.indexOfKey(serviceId) == 0) {
                        // 가장 앞선 id 의 Task 이면 listViewItemList 클리어
                        listViewItemList.clear();
                    }
                    // 완료된 녀석의 위치가 무조건 0 이 아니다. 순서를 위해 id 로 판단 해야 한다.
                    if ((lastCompletedId + 1) == serviceId) {
                        listViewItemList.addAll(results);
                        lastCompletedId = serviceId;

                        // 추가로 완료된 Actions 가 있는지 추가한다.
                        for (int i = checkResultCompleted.indexOfKey(serviceId) + 1; i < checkResultCompleted.size(); i++) {
                            if (checkResultCompleted.valueAt(i)) {
                                listViewItemList.addAll(allResultsMap.get(checkResultCompleted.keyAt(i)));
                                lastCompletedId = checkResultCompleted.keyAt(i);
                            } else {
                                break;
                            }
                        }
                    }
                }

                if (extras != null) {
                    allExtraDataMap.putAll(extras);
                }

                if (checkAllTasksCompleted()) {
                    // This local list shadows the field, so the display list is left unchanged
                    // here.
                    ArrayList<ListItem> listViewItemList = new ArrayList<ListItem>();
                    for (int i = 0; i < allResultsMap.size(); i++) {
                        listViewItemList.addAll(allResultsMap.valueAt(i));
                    }
                    EbayLog.d(LOG_TAG, "Tasks all Completed ");
                    onAllServiceTasksCompletedListener.allCompleted(listViewItemList, allExtraDataMap);
                }
            }
        };
    }

    /**
     * Returns true once the task with this id has reported. The id must have been added first.
     */
    protected synchronized boolean checkTaskCompleted(int serviceId) {
        return checkResultCompleted.get(serviceId);
    }

    protected synchronized boolean checkAllTasksCompleted() {
        // false가 포함되어 있으면 아직 안끝난것.
        return checkResultCompleted.indexOfValue(false) < 0;
    }

    public void addTask(ServiceTaskBase task) {
        tasksList.add(task);
        // A task that already has an id keeps it; otherwise it takes globalId, which then
        // advances. Adding two tasks that have no id gives them ids 0 and 1.
        int serviceId = (task.getId() == -1 ? globalId++ : task.getId());
        task.setId(serviceId);
        checkResultCompleted.put(serviceId, false);
    }

    public void runTask() {
        for (int i = 0; i < tasksList.size(); i++) {
            ServiceTaskBase task = tasksList.get(i);
            // The listener is attached just before run, so a task that finishes inside run still
            // reports here.
            task.setOnServiceTaskCompletedListener(onServiceTaskCompletedListener);
            task.run();
        }
    }

    public void setOnAllServiceTasksCompletedListener(OnAllServiceTasksCompletedListener onAllServiceTasksCompletedListener) {
        this.onAllServiceTasksCompletedListener = onAllServiceTasksCompletedListener;
    }

    /**
     * 사용자로부터 Global ArrayList를 가지고 있는 클래스의 원본을 받아온다.
     */
    public void setListViewItemList(ArrayList<ListItem> listViewItemList) {
        // Stores the caller's list itself, so items appended during completion appear in the
        // caller's list.
        this.listViewItemList = listViewItemList;
    }
}
