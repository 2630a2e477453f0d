/*
 * Tracks how long page views stay on screen. On each trigger it walks the view tree on the calling
 * thread and builds a fresh map of page views that have window focus and whose visible rectangle
 * exceeds the dimension threshold in both axes. Keys already in the caller's map reuse their
 * existing model, so their begin time is kept. The caller's map is then replaced with the new set,
 * and cloned copies of the old and new sets are posted to one background HandlerThread, which
 * stamps end times on pages that disappeared (or on all of them when the trigger is GONE) and
 * reports durations above the time threshold. Depending on the upload mode, a page is reported
 * when it first appears or when it leaves, with its duration. Per-root dispatch times throttle
 * recalculation to once per 100 ms.
 */
package com.ebay.kr.montelena.internal;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.MontelenaConfigurations;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.annotation.TrackingPolicy;
import com.ebay.kr.montelena.util.MontelenaLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 페이지 체류시간을 관리하는 매니저입니다.
 */
enum ExposureManager {
    /**
     * Single enum constant, so there is one instance and one background exposure thread for the
     * whole process.
     */
    INSTANCE;
    /**
     * Sampling is decided once for the singleton, so exposure tracking is either on for all roots
     * or off for all of them.
     */
    private Boolean isSampleHit = MontelenaUtil.isSamplingHit(MontelenaConfigurations.exposureSampling);
    /**
     * Last calculation time per root view, keyed by the root's hashCode; an entry stays until
     * releaseTraverseTimes removes it.
     */
    private SparseArray<Long> traverseTimes = new SparseArray<Long>();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    /**
     * Minimum gap in milliseconds between two calculations for the same root view.
     */
    private static final long VIEW_TRAVEL_LATENCY = 100L;

    static final int TRIGGER_VIEW_UPDATE = 0;
    static final int TRIGGER_VIEW_GONE = 1;

    private Handler exposureHandler;

    ExposureManager() {
        HandlerThread handlerThread = new HandlerThread("Montelena_exposure");
        handlerThread.start();
        
        // Messages are handled one at a time on this thread, so diffs are processed in the order
        // triggers were committed.
        exposureHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ExposureMap exposureMap = (ExposureMap) msg.obj;
                return handleExposureModel(exposureMap);
            }
        });
    }

    /**
     * UPDATE ends only pages that were visible last time but are missing now; GONE ends every page
     * from last time. Example: last {A,B} and current {B,C} under UPDATE reports only A, while C's
     * begin time was already set during the walk. Returning false lets the Handler fall through to
     * its own empty handleMessage.
     */
    boolean handleExposureModel(ExposureMap exposureMap) {
            try{
            switch (exposureMap.triggerType) {
                case TRIGGER_VIEW_UPDATE:
                    for (String token : exposureMap.lastVisibleViewMap.keySet()) {
                        if (!exposureMap.currentVisibleViewMap.containsKey(token)) {
                            ExposureModel exposureModel = exposureMap.lastVisibleViewMap.get(token);
                            exposureModel.endTime = System.currentTimeMillis();
                            reportExposureData(exposureModel);
                        }
                    }
                    break;
                case TRIGGER_VIEW_GONE:
                    for (String token : exposureMap.lastVisibleViewMap.keySet()) {
                        ExposureModel exposureModel = exposureMap.lastVisibleViewMap.get(token);
                        exposureModel.endTime = System.currentTimeMillis();
                        reportExposureData(exposureModel);
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            MontelenaManager.getInstance().notifyError(new MontelenaException("ExposureManager.handleExposureModel()",e));
        }
        return false;
    }

    /**
     * 페이지 진입과 퇴장 계산을 위해 현재 뷰에서 스크린엔 존재하면서 새롭게 체류하는 페이지를 계산합니다.<br>
     * 체류 시간이 딜레이 된후 진입한다는 것을 고려해서 보여진뷰 정보를 암시적으로 복사해둡니다.<br>
     * 복사해둔 맵을 기반으로 diff 계산을 하고 다른 스레드에서 페이지 체류 시간을 계산합니다.<br>
     *
     * @param triggerType 트리거 타입 (TRIGGER_VIEW_UPDATE, TRIGGER_VIEW_GONE)
     * @param rootView 탑뷰
     * @param lastVisibleViewMap 현재 노출된 뷰 맵
     * @return 계산 성공 유무
     */
    boolean triggerViewCalculate(final int triggerType, @NonNull final View rootView, @NonNull final Map<String, ExposureModel> lastVisibleViewMap) {
        if(!MontelenaConfigurations.exposureSwitch){
            return false;
        }

        if (!isSampleHit) {
            MontelenaLog.d("exposure isSampleHit is false");
            return false;
        }

        try {
            // Example: a previous calculation at 1000 ms makes a call at 1050 return false without
            // touching the maps, while a call at 1100 proceeds and records 1100. With no entry the
            // last time is 0, so the first call for a root passes.
            int viewHashCode = rootView.hashCode();
            long lastViewDispatchTime = 0;
            if (traverseTimes.get(viewHashCode) != null) {
                lastViewDispatchTime = traverseTimes.get(viewHashCode);
            }
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastViewDispatchTime) < VIEW_TRAVEL_LATENCY) {
                return false;
            }
            traverseTimes.put(viewHashCode, currentTime);

            Map<String, ExposureModel> currentVisibleViewMap = new ArrayMap<String, ExposureModel>();
            traverseViewTree(rootView, lastVisibleViewMap, currentVisibleViewMap);
            commitExposure(triggerType, lastVisibleViewMap, currentVisibleViewMap);
        }catch (Exception e){
            MontelenaManager.getInstance().notifyError(new MontelenaException("ExposureManager.triggerViewCalculate()",e));
        }
        // Exceptions during the walk are reported through notifyError, and the method still
        // returns true.
        return true;
    }

    void releaseTraverseTimes(int viewHashCode){
        traverseTimes.delete(viewHashCode);
    }

    /**
     * 하위 뷰트리를 순회합니다.
     *
     * @param rootView 탑뷰
     * @param lastVisibleViewMap 현재 노출된 뷰 맵
     */
    private void traverseViewTree(@NonNull final View rootView, final Map<String, ExposureModel> lastVisibleViewMap,
                                  final Map<String, ExposureModel> currentVisibleViewMap) {
        // A page view is recorded and its children are still walked, so nested pages are tracked
        // independently.
        if (MontelenaUtil.isPage(rootView)) {
            wrapExposureCurrentView(rootView, lastVisibleViewMap, currentVisibleViewMap);
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            int childCount = rootViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                traverseViewTree(rootViewGroup.getChildAt(i), lastVisibleViewMap, currentVisibleViewMap);
            }
        }
    }

    /**
     * 현재 임프를 위한 뷰로 재구성 한다.<br>
     * 1. 계산 이전 뷰에 속해있는 뷰인가<br>
     * 2. 처음 노출되는 뷰인가<br>
     *
     * @param container 뷰
     * @param lastVisibleViewMap 현재 노출된 뷰 맵
     */
    private void wrapExposureCurrentView(@NonNull final View container, final Map<String, ExposureModel> lastVisibleViewMap,
                                         final Map<String, ExposureModel> currentVisibleViewMap) {
        String tag = MontelenaUtil.getPageId(container);
        HashMap<String, Object> param = MontelenaUtil.getPageParams(container);
        TrackingPolicy trackingPolicy = MontelenaUtil.getTrackingPolicy(container);
        // The key is built from both the page id and its params, so the same page shown with
        // different params counts as a separate exposure.
        String viewScreenToken = MontelenaUtil.createViewMapKey(tag, param);
        // Views in a window without focus are treated as not visible, regardless of their
        // on-screen area.
        boolean isValid = container.hasWindowFocus();
        boolean isStandardExposure = checkExposureViewDimension(container);
        isValid = isValid && isStandardExposure;
        if (isValid) {
            // A page already visible last time keeps its same model and begin time, so its
            // duration keeps running across triggers.
            if (lastVisibleViewMap.containsKey(viewScreenToken)) {
                ExposureModel exposureModel = lastVisibleViewMap.get(viewScreenToken);
                currentVisibleViewMap.put(viewScreenToken, exposureModel);
            } else {
                // Guards against the same key appearing twice in one walk; the first occurrence
                // wins, and only it can fire a VISIBLE_TIME report.
                if (!currentVisibleViewMap.containsKey(viewScreenToken)) {
                    ExposureModel exposureModel = new ExposureModel();
                    exposureModel.beginTime = System.currentTimeMillis();
                    exposureModel.tag = tag;
                    exposureModel.params = param;
                    exposureModel.trackingPolicy = trackingPolicy;
                    currentVisibleViewMap.put(viewScreenToken, exposureModel);
                    // In VISIBLE_TIME mode the page is reported on first appearance, on the
                    // calling thread; policy NEVER suppresses it, and null or any other policy
                    // reports it.
                    if (MontelenaConfigurations.exposureUploadMode == MontelenaConfigurations.ExposureUploadMode.VISIBLE_TIME) {
                        if(trackingPolicy == null){
                            DataProcess.processExposureParams(container);
                        }else{
                            switch(trackingPolicy){
                                case NEVER:
                                    break;
                                default:
                                    DataProcess.processExposureParams(container);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 백그라운드 쓰레드로 나갈 diff 계산 파라미터를 구성합니다.
     *
     * @param triggerType 트리거 타입 (TRIGGER_VIEW_UPDATE, TRIGGER_VIEW_GONE)
     * @param lastVisibleViewMap 계산 이전 뷰 맵
     * @param currentVisibleViewMap 현재 계산 되었던 뷰 맵
     */
    private void commitExposure(final int triggerType, final Map<String, ExposureModel> lastVisibleViewMap, final Map<String, ExposureModel> currentVisibleViewMap) {
        // Both maps are deep-copied before hand-off, so the background thread's end-time writes
        // and the caller's next walk do not share model objects or param maps.
        ExposureMap exposureMap = new ExposureMap();
        exposureMap.triggerType = triggerType;
        exposureMap.lastVisibleViewMap = new HashMap<String, ExposureModel>();
        for (Map.Entry<String, ExposureModel> entry : lastVisibleViewMap.entrySet()) {
            exposureMap.lastVisibleViewMap.put(entry.getKey(), (ExposureModel) entry.getValue().clone());
        }
        exposureMap.currentVisibleViewMap = new HashMap<String, ExposureModel>();
        for (Map.Entry<String, ExposureModel> entry : currentVisibleViewMap.entrySet()) {
            exposureMap.currentVisibleViewMap.put(entry.getKey(), (ExposureModel) entry.getValue().clone());
        }
        // The caller's map now holds the current set, which becomes the previous set for the next
        // trigger; its models are the same objects as in currentVisibleViewMap.
        lastVisibleViewMap.clear();
        lastVisibleViewMap.putAll(currentVisibleViewMap);

        Message msg = exposureHandler.obtainMessage();
        msg.obj = exposureMap;
        exposureHandler.sendMessage(msg);
    }

    /**
     * 뷰의 보이는 영역이 가로, 세로 모두 임계 비율을 넘는지 확인합니다.<br>
     *
     * @param view 대상 뷰
     * @return 노출 기준 충족 여부
     */
    private boolean checkExposureViewDimension(View view) {
        // Both visible fractions must strictly exceed the threshold. Example: a 200x400 view with
        // a visible rect of 200x180 gives 1.0 and 0.45, so with a threshold of 0.5 the height
        // fails. When getGlobalVisibleRect returns false, the result stays false.
        boolean isChecked = false;
        int measureWidth = view.getWidth();
        int measureHeight = view.getHeight();
        Rect rect = new Rect();
        boolean isGlobalVisibleRect = view.getGlobalVisibleRect(rect);
        if (isGlobalVisibleRect) {
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();

            if ((1.0 * visibleWidth / measureWidth > MontelenaConfigurations.exposureDimThreshold) &&
                    (1.0 * visibleHeight / measureHeight > MontelenaConfigurations.exposureDimThreshold)) {
                isChecked = true;
            }
        }
        return isChecked;
    }

    /**
     * 임프 보고 데이터를 업로드 하는 포인트 입니다.<br>
     *
     * @param exposureModel
     */
    private void reportExposureData(ExposureModel exposureModel) {
        // In INVISIBLE_TIME mode the duration is sent when the page leaves. A zero duration,
        // meaning too short or missing times, sends nothing, and policy NEVER suppresses the
        // report.
        long exposureDuration = getExposureDuration(exposureModel);
        if ((exposureDuration > 0) && (MontelenaConfigurations.exposureUploadMode == MontelenaConfigurations.ExposureUploadMode.INVISIBLE_TIME)) {
            TrackingPolicy trackingPolicy = exposureModel.trackingPolicy;
            if(trackingPolicy == null){
                DataProcess.processExposureParams(exposureModel.tag, exposureModel.params, exposureDuration);
            }else{
                switch(trackingPolicy){
                    case NEVER:
                        break;
                    default:
                        DataProcess.processExposureParams(exposureModel.tag, exposureModel.params, exposureDuration);
                        break;
                }
            }

        }
    }

    /**
     * 노출 시간을 계산합니다.<br>
     * 시작, 종료 시간이 모두 있고 임계 시간을 넘을 때만 그 값을 반환하며, 그 외에는 0을 반환합니다.<br>
     *
     * @param exposureModel
     * @return 노출 시간
     */
    private long getExposureDuration(ExposureModel exposureModel) {
        // Example: begin 10000 and end 10800 with a threshold of 500 returns 800, while an end of
        // 10300 gives 300, which is not above 500, so 0 comes back.
        if (exposureModel.beginTime > 0 && exposureModel.endTime > 0 && exposureModel.endTime > exposureModel.beginTime) {
            long duration = exposureModel.endTime - exposureModel.beginTime;

            if (duration > MontelenaConfigurations.exposureTimeThreshold) {
                return duration;
            }
        }
        return 0;
    }

    /**
     * Mutable record of one exposure: beginTime is set during the walk on the caller's thread, and
     * endTime is set on the background thread's cloned copy.
     */
    class ExposureModel implements Cloneable {
        String tag;
        long beginTime = 0;
        long endTime = 0;
        HashMap<String, Object> params;
        TrackingPolicy trackingPolicy;

        @Override
        public Object clone() {
            ExposureModel exposureModel;
            try {
                exposureModel = ( ExposureModel ) super.clone();
                if( this.params != null ) {
                    exposureModel.params = new HashMap<String, Object>(this.params);
                } else {
                    exposureModel.params = new HashMap<String, Object>();
                }

            } catch ( Exception e ) {
                exposureModel = new ExposureModel();
                exposureModel.tag = this.tag;
                exposureModel.beginTime = this.beginTime;
                exposureModel.endTime = this.endTime;
                if( this.params != null ) {
                    exposureModel.params = new HashMap<String, Object>(this.params);
                } else {
                    exposureModel.params = new HashMap<String, Object>();
                }
                exposureModel.trackingPolicy = this.trackingPolicy;
            }
            return exposureModel;
        }
    }

    /**
     * Message payload for one trigger: the trigger type plus detached copies of the previous and
     * current visible sets.
     */
    class ExposureMap {
        int triggerType;
        Map<String, ExposureModel> lastVisibleViewMap;
        Map<String, ExposureModel> currentVisibleViewMap;
    }
}
