/*
 * Wraps the content views of each resumed activity, or of a dialog passed to init, in a
 * MontelenaFrameLayout, and forwards tracking data and errors to one registered listener.
 * init(Application) registers lifecycle callbacks only when click or exposure tracking is switched
 * on. After that, resume attaches the wrapper, stop calls its onStop, and destroy releases and
 * removes it. Attaching a second time does nothing, because a content view whose first child is
 * already a wrapper is only logged. Exceptions in attach, detach and stop are caught, logged and
 * sent to the listener as MontelenaException.
 */
package com.ebay.kr.montelena;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.R;
import com.ebay.kr.montelena.data.TrackingData;
import com.ebay.kr.montelena.internal.MontelenaFrameLayout;
import com.ebay.kr.montelena.util.MontelenaLog;

/**
 * Montelena core functionalities.
 *
 * init()
 * 根据Application和Activity的生命周期，加入控件曝光检测功能
 *
 * notifyNewTrackingData(TrackingData data)
 * 将埋点数据提交给注册的MontelenaListener。
 *
 * */
public enum Montelena {
    /**
     * The only enum constant, so the JVM keeps exactly one instance, and getInstance just returns
     * it.
     */
    INSTANCE;
    
    /**
     * 调用页面JS的montelenaPageViewForApp方法
     */
    public static final String MONTELENA_ON_APP_RESTART_FUNC = "javascript:window['Montelena'].montelenaPageViewForApp()";
    
    /**
     * 监听activity生命周期：onResume时挂载MontelenaFrameLayout，
     * onStop时通知MontelenaFrameLayout，onDestroy时卸载。
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        
        @Override
        public void onActivityStarted(Activity activity) {
        }
        
        @Override
        public void onActivityResumed(Activity activity) {
            // This runs on every resume, including returns from other screens, so attach relies on
            // its instanceof check to skip content that is already wrapped.
            attachMontelenaFrameLayout(activity);
        }
        
        @Override
        public void onActivityPaused(Activity activity) {
        }
        
        @Override
        public void onActivityStopped(Activity activity) {
            // The wrapper is found by resource id instead of by content-view position.
            notifyActivityStopped(activity);
        }
        
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        
        @Override
        public void onActivityDestroyed(Activity activity) {
            // The wrapper is released before it is removed.
            detachMontelenaFrameLayout(activity);
        }
    };
    
    /**
     * Holds one listener only: a new setMontelenaListener call replaces the old one, and null
     * makes every notify method drop its data silently.
     */
    private MontelenaListener mMontelenaListener;
    
    /**
     * Get Montelena instance. Use Montelena as singleton object
     *
     * @return MONTELENA enum item
     */
    public static Montelena getInstance() {
        return INSTANCE;
    }
    
    /**
     * 初始化 MONTELENA SDK
     */
    public void init(@NonNull Application application) {
        // The switches are checked only here, so setting them to true after init does not register
        // the callbacks unless init is called again.
        if(MontelenaConfigurations.clickSwitch || MontelenaConfigurations.exposureSwitch){
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }
    
    
    public void init(@NonNull Dialog dialog) {
        // Dialogs get no lifecycle callbacks, so the wrapper is attached once here and never
        // detached or stopped by this class.
        if(MontelenaConfigurations.clickSwitch || MontelenaConfigurations.exposureSwitch){
            attachMontelenaFrameLayout(dialog);
        }
    }
    
    public void unInit(Application application) {
        application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }
    
    public void notifyNewTrackingData(TrackingData data) {
        if (mMontelenaListener != null) {
            mMontelenaListener.onNewTrackingData(data);
        }
    }
    
    /**
     * Same as the TrackingData overload, for data that is already a string.
     */
    public void notifyNewTrackingData(String data) {
        if (mMontelenaListener != null) {
            mMontelenaListener.onNewTrackingData(data);
        }
    }
    
    public void notifyError(MontelenaException e) {
        if (mMontelenaListener != null) {
            mMontelenaListener.onError(e);
        }
    }
    
    /**
     * 接收埋点数据和异常
     */
    public void setMontelenaListener(@Nullable MontelenaListener l) {
        mMontelenaListener = l;
    }
    
    /**
     * Package-private dialog variant: it wraps the dialog content like the activity version but
     * does not call hook() on the new root.
     */
    void attachMontelenaFrameLayout(Dialog dialog) {
        long beginTime = System.currentTimeMillis();
        try {
            // attach MontelenaFrameLayout if not yet
            ViewGroup contentView = (ViewGroup) dialog.findViewById(android.R.id.content);
            // With no children (e.g. before content is set) nothing is wrapped, and a later call
            // can still attach.
            if (contentView != null && contentView.getChildCount() > 0) {
                View realRoot = contentView.getChildAt(0);
                if (realRoot instanceof MontelenaFrameLayout) {
                    MontelenaLog.d("no attachMontelenaFrameLayout " + dialog.toString());
                } else {
                    MontelenaFrameLayout root = new MontelenaFrameLayout(dialog.getContext());
                    // Always takes index 0 because each removal shifts the rest down. Each child
                    // leaves its parent before addView, because an Android view can have only one
                    // parent. Order and each child's layout params are kept.
                    while (contentView.getChildCount() > 0) {
                        View child = contentView.getChildAt(0);
                        contentView.removeViewAt(0);
                        root.addView(child, child.getLayoutParams());
                    }
                    // MATCH_PARENT makes the wrapper fill the whole content area that its moved
                    // children used to share.
                    contentView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    MontelenaLog.i("attachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - beginTime));
                }
            }
        } catch (Exception e) {
            MontelenaLog.e(e.toString());
            notifyError(new MontelenaException("Montelena.attachMontelenaFrameLayout()", e));
        }
    }
    
    private void attachMontelenaFrameLayout(Activity activity) {
        long beginTime = System.currentTimeMillis();
        if (activity != null) {
            try {
                // attach MontelenaFrameLayout if not yet
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                if (contentView != null && contentView.getChildCount() > 0) {
                    View realRoot = contentView.getChildAt(0);
                    if (realRoot instanceof MontelenaFrameLayout) {
                        MontelenaLog.d("no attachMontelenaFrameLayout " + activity.toString());
                    } else {
                        MontelenaFrameLayout root = new MontelenaFrameLayout(activity);
                        while (contentView.getChildCount() > 0) {
                            View child = contentView.getChildAt(0);
                            contentView.removeViewAt(0);
                            root.addView(child, child.getLayoutParams());
                        }
                        contentView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // hook() is called only once the wrapper and its children are in the view
                        // hierarchy.
                        root.hook();
                        MontelenaLog.i("attachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - beginTime));
                    }
                }
            } catch (Exception e) {
                MontelenaLog.e(e.toString());
                notifyError(new MontelenaException("Montelena.attachMontelenaFrameLayout()", e));
            }
        }
    }
    
    private void detachMontelenaFrameLayout(Activity activity) {
        long beginTime = System.currentTimeMillis();
        if (activity != null) {
            try {
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                // getChildAt(0) gives null on empty content, and instanceof null is false, so an
                // empty content view is left alone without an exception.
                if (contentView != null && contentView.getChildAt(0) instanceof MontelenaFrameLayout) {
                    ((MontelenaFrameLayout) contentView.getChildAt(0)).release();
                    // Removing the wrapper also takes away the original children moved into it;
                    // they are not put back, since the activity is being destroyed.
                    contentView.removeViewAt(0);
                    MontelenaLog.i("detachMontelenaFrameLayout costTime=" + (System.currentTimeMillis() - beginTime));
                }
            } catch (Exception e) {
                MontelenaLog.e(e.toString());
                notifyError(new MontelenaException("Montelena.detachMontelenaFrameLayout()", e));
            }
        }
    }
    
    private void notifyActivityStopped(Activity activity) {
        long beginTime = System.currentTimeMillis();
        if (activity != null) {
            try {
                // This finds the wrapper only if it carries R.id.montelena_frame_layout. Another
                // view with that id would fail the cast, and that exception is caught below.
                MontelenaFrameLayout rootFrameLayout = (MontelenaFrameLayout) activity.findViewById(R.id.montelena_frame_layout);
                if (rootFrameLayout != null) {
                    rootFrameLayout.onStop();
                    MontelenaLog.i("notifyActivityStopped costTime=" + (System.currentTimeMillis() - beginTime));
                }
            } catch (Exception e) {
                MontelenaLog.e(e.toString());
                notifyError(new MontelenaException("Montelena.notifyActivityStopped()", e));
            }
        }
    }
    
    /**
     * 接收埋点数据和异常的回调
     */
    public interface MontelenaListener {
        void onNewTrackingData(TrackingData data);
        
        void onNewTrackingData(String data);
        
        /**
         * Gets each caught exception wrapped with the name of the method that failed.
         */
        void onError(MontelenaException e);
    }
}
