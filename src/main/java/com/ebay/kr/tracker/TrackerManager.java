package com.ebay.kr.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ebay.kr.tracker.pds.SenderExecutor;
import com.ebay.kr.tracker.pds.TrackerConfig;
import com.ebay.kr.tracking.request.TrackingListener;
import com.ebay.kr.tracking.request.TrackingRequest;
import com.ebay.kr.tracking.request.TrackingRequestBuilder;

public class TrackerManager {

    public enum TrackerState {
        INACTIVE, INITIALIZE, ACTIVE
    }

    /** Singleton 구현을 위한 단일 객체 */
    protected static final TrackerManager instance = new TrackerManager();

    protected Context context;

    /** Singleton 내부 생성자 */
    protected TrackerManager() {
        setState(TrackerState.INACTIVE);
    }

    /**
     * Tracker 설정
     */
    private TrackerConfig config = null;

    /**
     * 인스턴스 반환 메서드
     *
     * @return 인스턴스 반환
     */
    public static TrackerManager getInstance() {
        return instance;
    }

    /**
     * Context 설정 및 TrackerConfig 생성
     * @param context TrackerConfig 생성을 위한 ApplicationContext
     * @param site 사이트 구분
     */
    public void initialize(Context context, String site) {
        initialize(context, site, false);
    }

    public void initialize(Context context, String site, boolean staging) {
        this.context = context;
        config = new TrackerConfig(this.context, site);

        // get guids from server :
        requestGuids();
    }

    /**
     * TrackerConfig 인스턴스를 반환 하는 메서드
     *
     * @return TrackerConfig 인스턴스
     */
    public TrackerConfig getConfig() {
        return config;
    }

    private final SenderExecutor executor = SenderExecutor.create();

    public void setState(TrackerState state) {
        this.state = state;

        if (state == TrackerState.INACTIVE || state == TrackerState.INITIALIZE) {
            executor.pause();

        } else if (state == TrackerState.ACTIVE) {
            executor.resume();
        }
    }

    public void submit(TrackingRequest request) {
        executor.execute(request);
    }

    public static boolean debugLogging = false;

    public static void log(String message) {
        if (debugLogging) {
            Log.d("ShopTracker", message);
        }
    }

    /** 초기 상태 설정은 INACTIVE */
    private TrackerState state = TrackerState.INACTIVE;

    /**
     * 초기화 시 GUID 쿠키 수신을 위한 HTTP 요청 관련 함수.
     */
    private synchronized void requestGuids() {

        // "/cookiemanager/setguids/1/M1" 호출
        new TrackingRequestBuilder
                .CookieRequestBuilder(getConfig())
                .setPath("/cookiemanager/setguids/1/M1")
                .setInitializeMode(true)
                .setOnResponseListener(new TrackingListener() {

                    @Override
                    public void onFailure() {
                        // fail to request guids from server :
                        setState(TrackerState.INACTIVE);
                    }

                    @Override
                    public void onSuccess() {
                        // got guids, now ACTIVE state
                        setState(TrackerState.ACTIVE);
                    }

                })
                .build()
                .send();
    }

    public void sendCookies(String url) {
        if (!TextUtils.isEmpty(url)) {
            new TrackingRequestBuilder
                    .SimpleRequestBuilder(getConfig())
                    .setUrl(url)
                    .build()
                    .send();
        }
    }


}
