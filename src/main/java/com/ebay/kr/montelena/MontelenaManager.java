/*
 * Process-wide singleton that puts a MontelenaFrameLayout above an Activity's or Dialog's content
 * views and forwards tracking data and errors to one app-supplied listener. After
 * init(Application), the lifecycle callbacks wrap the content on each resume, call onStop on the
 * wrapper when an Activity stops, and release and remove it on destroy. Trackers and the URI
 * handler push data through notifyNewTrackingData, which forwards only while
 * MontelenaConfig.enableTracking is set and a listener exists. The listener field is the only
 * state the instance keeps, and every caller shares it.
 */
package com.ebay.kr.montelena;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.montelena.data.TrackingData;
import com.ebay.kr.montelena.log.MontelenaLog;
import com.ebay.kr.montelena.internal.MontelenaFrameLayout;

import java.util.Map;

/**
 * Montelena 초기화
 */
public enum MontelenaManager {
    /**
     * The single enum constant gives one shared instance for the process, and getInstance only
     * returns it.
     */
    INSTANCE;
    public static MontelenaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sent as client_value with every TrackingData: the live TrackerFactory attributes map.
     */
    public static Map<String, Object> getClientValue() {
        return TrackerFactory.getAttributes();
    }

    public static boolean isDebug() {
        return MontelenaConfig.debugEnabled;
    }

    public static final String MONTELENA_ON_APP_RESTART_FUNC = "javascript:window['Montelena'].montelenaPageViewForApp()";

    /**
     * Sole receiver of data and errors; setMontelenaListener replaces it, and setting null turns
     * all forwarding off.
     */
    private MontelenaListener mMontelenaListener;

    /**
     * One callbacks object is kept so that unInit unregisters the same instance that init
     * registered.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume runs on every return to the screen; attach checks for an existing wrapper, so
            // repeated resumes wrap the content only once.
            attachMontelenaFrameLayout(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            notifyActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            detachMontelenaFrameLayout(activity);
        }
    };

    /**
     * Montelena SDK 초기화
     */
    public void init(Application application) {
        // The flags are read only here, so changing them after init neither registers nor
        // unregisters anything; either flag turns on the same callbacks, which both attach the
        // layout and deliver stop events.
        if (MontelenaConfig.enableFrameLayout || MontelenaConfig.enableLifecycle)
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Montelena SDK Dialog 초기화
     */
    public void init(Dialog dialog) {
        // Dialogs get no lifecycle callbacks, so the wrapper is attached immediately and only
        // once; the dialog's content must already be set, because empty content is left alone.
        if (MontelenaConfig.enableFrameLayout || MontelenaConfig.enableLifecycle)
            attachMontelenaFrameLayout(dialog);
    }

    /**
     * Montelena SDK 종료
     */
    public void unInit(Application application) {
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * 생성된 트래킹 데이터 전송
     * @param trackingData
     */
    public void notifyNewTrackingData(TrackingData trackingData) {
        // With no listener set, or tracking not enabled, data is dropped silently.
        if (MontelenaConfig.enableTracking && null != mMontelenaListener)
            mMontelenaListener.onTrackingData(trackingData);
    }

    /**
     * 생성된 트래킹 데이터 전송
     * @param string
     */
    public void notifyNewTrackingData(String string) {
        if (MontelenaConfig.enableTracking && null != mMontelenaListener)
            mMontelenaListener.onTrackingString(string);
    }

    /**
     * 에러 전송
     * @param exception
     */
    public void notifyError(MontelenaException exception) {
        // Errors are forwarded even while enableTracking is off; only a missing listener drops
        // them.
        if (null != mMontelenaListener)
            mMontelenaListener.onError(exception);
    }

    /**
     * 트래킹 데이터 리스너 설정
     * @param listener
     */
    public void setMontelenaListener(MontelenaListener listener) {
        mMontelenaListener = listener;
    }

    /**
     * MontelenaFrameLayout이 추가되지 않은 Activity에 MontelenaFrameLayout을 Attach
     * @param activity
     */
    private void attachMontelenaFrameLayout(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (null != activity) {
                ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                // Content with no children yet is skipped, and a later resume tries again.
                if (null != contentViewGroup && contentViewGroup.getChildCount() > 0) {
                    // The wrapper is always placed as child 0, so checking that slot tells whether
                    // this content was already wrapped.
                    if (!(contentViewGroup.getChildAt(0) instanceof MontelenaFrameLayout)) {
                        MontelenaFrameLayout montelenaFrameLayout = new MontelenaFrameLayout(activity);
                        // i is set back to 0 on each pass because removing child 0 shifts the rest
                        // down; with children A and B, A moves first (count 2 to 1), then B (1 to
                        // 0), so the wrapper holds A, B in their original order with their own
                        // layout params.
                        for (int i = 0; i < contentViewGroup.getChildCount(); i = 0) {
                            View childView = contentViewGroup.getChildAt(i);
                            // A view must be removed from its old parent before addView on another
                            // one, or Android throws IllegalStateException.
                            contentViewGroup.removeViewAt(i);
                            montelenaFrameLayout.addView(childView, childView.getLayoutParams());
                        }
                        contentViewGroup.addView(montelenaFrameLayout, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                        montelenaFrameLayout.hook();
                        MontelenaLog.logInfo("attachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - startTime));
                    } else {
                        MontelenaLog.logDebug("no attachMontelenaFrameLayout " + activity.toString());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while wrapping is logged and reported through notifyError instead of
            // propagating into the lifecycle callback.
            MontelenaLog.logError(e.toString());
            notifyError(new MontelenaException("Montelena.attachMontelenaFrameLayout()", e));
        }
    }

    /**
     * Same reparenting as the Activity version, but it builds the wrapper from the dialog's
     * context; a null dialog throws inside the try and is reported through notifyError.
     */
    void attachMontelenaFrameLayout(Dialog dialog) {
        long startTime = System.currentTimeMillis();
        try {
            ViewGroup contentViewGroup = (ViewGroup) dialog.findViewById(android.R.id.content);
            if (null != contentViewGroup && contentViewGroup.getChildCount() > 0) {
                if (!(contentViewGroup.getChildAt(0) instanceof MontelenaFrameLayout)) {
                    MontelenaFrameLayout montelenaFrameLayout = new MontelenaFrameLayout(dialog.getContext());
                    while (contentViewGroup.getChildCount() > 0) {
                        View childView = contentViewGroup.getChildAt(0);
                        contentViewGroup.removeViewAt(0);
                        montelenaFrameLayout.addView(childView, childView.getLayoutParams());
                    }
                    contentViewGroup.addView(montelenaFrameLayout, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                    MontelenaLog.logInfo("attachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - startTime));
                } else {
                    MontelenaLog.logDebug("no attachMontelenaFrameLayout " + dialog.toString());
                }
            }
        } catch (Exception e) {
            MontelenaLog.logError(e.toString());
            notifyError(new MontelenaException("Montelena.attachMontelenaFrameLayout()", e));
        }
    }

    /**
     * MontelenaFrameLayout이 추가된 Activity에 MontelenaFrameLayout을 Detach
     * @param activity
     */
    private void detachMontelenaFrameLayout(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (null != activity) {
                ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                // getChildAt(0) returns null on empty content, which fails instanceof, so content
                // that is empty or not wrapped is left alone.
                if (null != contentViewGroup
                        && contentViewGroup.getChildAt(0) instanceof MontelenaFrameLayout) {
                    MontelenaFrameLayout montelenaFrameLayout = (MontelenaFrameLayout) contentViewGroup.getChildAt(0);
                    // release() runs while the wrapper is still attached, before it is removed.
                    montelenaFrameLayout.release();
                    // Removing the wrapper also takes the app views it holds out of the content
                    // view.
                    contentViewGroup.removeViewAt(0);
                    MontelenaLog.logInfo("detachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - startTime));
                }
            }
        } catch (Exception e) {
            MontelenaLog.logError(e.toString());
            notifyError(new MontelenaException("Montelena.detachMontelenaFrameLayout()", e));
        }
    }

    /**
     * onStopped 이벤트
     * @param activity
     */
    private void notifyActivityStopped(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            if (null != activity) {
                // Finds the wrapper by resource id anywhere in the Activity's tree; if that id
                // belongs to a view of another type, the cast throws and the error is reported.
                MontelenaFrameLayout montelenaFrameLayout = (MontelenaFrameLayout) activity
                        .findViewById(ResourceIds.IdValues.montelena_frame_layout);
                if (null != montelenaFrameLayout) {
                    montelenaFrameLayout.onStop();
                    MontelenaLog.logInfo("notifyActivityStopped costTime=" + (System.currentTimeMillis() - startTime));
                }
            }
        } catch (Exception e) {
            MontelenaLog.logError(e.toString());
            notifyError(new MontelenaException("Montelena.notifyActivityStopped()", e));
        }
    }

    /**
     * The callbacks run on the thread that called the notify method, because nothing here switches
     * threads.
     */
    public interface MontelenaListener {
        void onTrackingData(TrackingData trackingData);

        /**
         * Receives the raw data query parameter from a handled URI, which is null when the URI has
         * no data parameter.
         */
        void onTrackingString(String string);

        void onError(MontelenaException exception);
    }
}
