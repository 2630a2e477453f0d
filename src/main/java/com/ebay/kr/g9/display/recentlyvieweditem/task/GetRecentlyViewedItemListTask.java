/*
 * Fetches the visitor's recently viewed items as a service task, keyed by the "pguid" cookie,
 * which is read through a CookieHelper taken from the activity's injector. On success the raw
 * response is stored as an extra under "RecentlyViewedItemList" before notifyTaskCompleted is
 * called. On error nothing is stored, but notifyTaskCompleted is still called.
 */
package com.ebay.kr.g9.display.recentlyvieweditem.task;

import android.content.Context;

import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.ViewApi;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.models.common.RecentlyViewedItemListModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

public class GetRecentlyViewedItemListTask extends ServiceTaskBase {
  private static final String LOG_TAG = "getRecentlyViewdItemList";

  public GetRecentlyViewedItemListTask(Context context) {
    super(context);
  }

  @Override
  public void run() {
    getRecentlyViewedItemList();
  }

  private void getRecentlyViewedItemList() {
    // The cast requires the context given to the constructor to be a BaseActivity; any other
    // Context throws ClassCastException here when run executes.
    CookieHelper helper = ((BaseActivity)getContext()).getInjector().getInstance(CookieHelper.class);
    ViewApi api = new ViewApi(getContext());
    api.getRecentViewedItems(RecentlyViewedItemListModel.class, helper.getCookie("pguid"), new ResultCallback() {
      @Override
      public void onError(int status, String errorMessage) {
        EbayLog.d("getRecentlyViewedItemList", "onError");
        notifyTaskCompleted();
      }
      @Override
      public void onComplete(Object result) {
        EbayLog.d("getRecentlyViewedItemList", "onComplete");
        putExtra("RecentlyViewedItemList", result);
        notifyTaskCompleted();
      }
    });
  }
}
