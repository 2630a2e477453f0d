/*
 * Base for a list-loading task. A subclass overrides run, fills resultsList through addItem, may
 * store extras, and calls notifyTaskCompleted to pass its id, items and extras to the registered
 * listener. The constructors build three API service objects from the context for subclasses to
 * use. setFavorite marks each ItemInfo result by asking the GetMyFavoriteModule that it gets from
 * the hosting BaseActivity's injector.
 */
package com.ebay.kr.g9.support.list;

import android.content.Context;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.MustOverrideException;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * - Task 결과 데이터를 전달한다.
 * - 부가 데이터를 획득한다. ex) 즐겨찾기 등.
 */
public abstract class ServiceTaskBase {
    protected ArrayList<ListItem> resultsList;
    private Context context;
    /**
     * -1 means no id has been assigned yet; ServiceTaskRunner.addTask replaces -1 with the next
     * sequential id.
     */
    private int id = -1;
    private OnServiceTaskCompletedListener onServiceTaskCompletedListener;
    private HashMap<String, Object> extraDataMap;
    protected G9ApiService apiService;
    protected GridService gridService;
    protected ViewApi viewApiService;

    public ServiceTaskBase(Context context) {
        resultsList = new ArrayList<ListItem>();
        extraDataMap = new HashMap<String, Object>();
        this.context = context;
        apiService = new G9ApiService(context);
        gridService = new GridService(context);
        viewApiService = new ViewApi(context);
    }

    /**
     * A task built with an explicit id keeps that id when it is added to ServiceTaskRunner,
     * instead of taking a sequential one.
     */
    @Deprecated
    public ServiceTaskBase(Context context, int id) {
        this.id = id;
        resultsList = new ArrayList<ListItem>();
        extraDataMap = new HashMap<String, Object>();
        this.context = context;
        apiService = new G9ApiService(context);
        gridService = new GridService(context);
        viewApiService = new ViewApi(context);
    }

    /**
     * A task that does not override run throws MustOverrideException here. An override has to end
     * by calling notifyTaskCompleted, or the runner never marks this task done.
     */
    public void run() {
        throw new MustOverrideException("com.ebay.kr.g9.support.list.ServiceTaskBase", "run");
    }

    /**
     * With no listener set, nothing is reported. The listener receives the live results list and
     * extras map, not copies.
     */
    public void notifyTaskCompleted() {
        if (onServiceTaskCompletedListener != null) {
            onServiceTaskCompletedListener.completed(id, resultsList, extraDataMap);
        }
    }

    public void setOnServiceTaskCompletedListener(OnServiceTaskCompletedListener onServiceTaskCompletedListener) {
        this.onServiceTaskCompletedListener = onServiceTaskCompletedListener;
    }

    public ArrayList<ListItem> getResultsList() {
        return resultsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public void addItem(ListItem item) {
        resultsList.add(item);
    }

    /**
     * Only ItemInfo entries are updated, each looked up by its gdno. Call this after the results
     * have been added.
     */
    public void setFavorite() {
        // 즐겨찾기 등록 상품 여부 체크
        if (resultsList.size() > 0) {
            for (ListItem key : resultsList) {
                if (key instanceof ItemInfo) {
                    ((ItemInfo) key).isFavorite = isFavoriteItem(((ItemInfo) key).gdno);
                }
            }
        }
    }

    protected boolean isFavoriteItem(String productId) {
        // Returns false when the context is null or is not a BaseActivity, since only a
        // BaseActivity supplies the injector that holds GetMyFavoriteModule.
        if (context != null) {
            if (context instanceof BaseActivity) {
                GetMyFavoriteModule getMyFavoriteModule = ((BaseActivity) context).getInjector().getInstance(GetMyFavoriteModule.class);
                return getMyFavoriteModule.isFavoriteItem(productId);
            }
        }
        return false;
    }

    /***
     * ExtraData 세팅
     */
    public void putExtra(String key, Object serializable) {
        extraDataMap.put(key, serializable);
    }

    public Object getExtra(String key) {
        return extraDataMap.get(key);
    }

    /***
     * ExtraDataMap 획득
     */
    public HashMap<String, Object> getExtras() {
        // Returns the live map, so changes made through it change what notifyTaskCompleted
        // reports.
        return extraDataMap;
    }
}
