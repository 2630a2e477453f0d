package com.ebay.kr.montelena.internal;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.data.TrackingData;
import com.ebay.kr.montelena.util.MontelenaLog;

import java.util.HashMap;

/**
 * 트래킹할 데이터를 처리하는 매니저입니다.
 */
class DataProcess {
    /**
     * 클릭 이벤트가 발생하면 호출합니다.
     * 클릭된 뷰와 페이지 정보 수집 후 트래킹 데이터를 생성합니다.
     * @param clickView 클릭된 뷰
     */
    static void processClickParams(@NonNull final View clickView) {
        // A view without a name falls back to "no_name@" plus its parent's name. When both are
        // empty, nothing is reported.
        try{
            long beginTime = System.currentTimeMillis();
            HashMap<String, Object> viewData = MontelenaUtil.getAreaParams(clickView);
            String viewName = MontelenaUtil.getClickViewName(clickView);
            if (TextUtils.isEmpty(viewName)) {
                String viewParent = MontelenaUtil.getParentViewName(clickView);
                if (!TextUtils.isEmpty(viewParent)){
                    viewName = "no_name" + "@" + viewParent;
                }
            }

            if (TextUtils.isEmpty(viewName)) {
                MontelenaLog.d("processClickParams viewName is null");
                return;
            }

            View pageView = MontelenaUtil.getPage(clickView);
            // Without an enclosing page the page name stays empty, so the click key becomes "/"
            // followed by the view name.
            String pageName = "";
            if (pageView != null) {
                pageName = MontelenaUtil.getPageId(pageView);
            }

            commitClickParams(viewName, pageName, viewData);
            MontelenaLog.i("processClickParams finish with cost=" + (System.currentTimeMillis() - beginTime));
        } catch (Exception e) {
            MontelenaLog.e("processClickParams fail,"+e.getMessage());
            MontelenaManager.getInstance().notifyError(new MontelenaException("DataProcess.processClickParams()",e));
        }
    }

    /**
     * 클릭 데이터를 생성합니다.
     * @param viewName 클릭된 뷰 이름
     * @param pageName 클릭된 뷰가 위치한 페이지 이름
     * @param viewData 클릭된 뷰를 포함한 상위 노드중 데이터 존재하는 뷰들 정보
     */
    private synchronized static void commitClickParams(final String viewName, final String pageName, final HashMap<String, Object> viewData) {
        // All synchronized methods here lock on the DataProcess class, so click and page reports
        // are handed over one at a time.
        MontelenaLog.v("commitClickParams viewName=" + viewName +",pageName="+pageName+",viewData=" + viewData);
        // The key joins the page and view names: page "home" and view "buy" give "home/buy".
        MontelenaManager.getInstance().notifyNewTrackingData(TrackingData.createClickData(pageName+"/"+viewName, viewData));
    }

    /**
     * 페이지 진입시 호출합니다.
     * 진입된 뷰와 페이지 정보 수집 후 트래킹 데이터를 생성합니다.
     * @param enterView 진입된 뷰
     */
    static void processExposureParams(@NonNull final View enterView) {
        // This is the entry report for a page view. A page without an id is skipped, with only a
        // debug log.
        try{
            HashMap<String, Object> viewData = MontelenaUtil.getPageParams(enterView);
            String viewName = MontelenaUtil.getPageId(enterView);
            if (TextUtils.isEmpty(viewName)) {
                MontelenaLog.d("processExposureParams viewName is null");
                return;
            }

            processExposureParams(viewName, viewData);
        } catch (Exception e) {
            MontelenaLog.e("processExposureParams fail,"+e.getMessage());
            MontelenaManager.getInstance().notifyError(new MontelenaException("DataProcess.processExposureParams()",e));
        }
    }

    /**
     * 페이지 트래킹 데이터를 생성합니다.
     * @param viewName 진입 페이지 이름
     * @param viewData 진입 페이지뷰를 포함한 상위 노드중 데이터 존재하는 뷰들 정보
     */
    private synchronized static void processExposureParams(final String viewName, final HashMap<String, Object> viewData) {
        MontelenaLog.v("commitExposureParams viewName=" + viewName + ",viewData=" + viewData);
        MontelenaManager.getInstance().notifyNewTrackingData(TrackingData.createPageData(viewName, viewData));
    }

    /**
     * 페이지 체류가 끝났을 때 데이터를 생성합니다.
     * @param viewName 페이지 이름
     * @param viewData 페이지 데이터
     * @param deltaData 체류 시간
     */
    synchronized static void processExposureParams(final String viewName, HashMap<String, Object> viewData, long deltaData) {
        MontelenaLog.v("commitVisitParams viewName=" + viewName + ",viewData=" + viewData + ",exposureData=" + deltaData);
        // The given map is changed in place when "duration" is added. ExposureManager passes the
        // params of a cloned model, and clone() always gives each clone its own map, so the live
        // model is not touched.
        if (viewData == null) {
            viewData = new HashMap<String, Object>();
        }
        viewData.put("duration", deltaData);
        MontelenaManager.getInstance().notifyNewTrackingData(TrackingData.createPageData(viewName, viewData));
    }
}
