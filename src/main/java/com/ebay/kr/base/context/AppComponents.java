/*
 * Lazily creates and holds single shared helpers (AppInfo, the two object caches, a Handler), all
 * built on the application context. getInstance creates the holder on its first call; after that,
 * each getter builds its object on first use and returns the same object on later calls.
 */
package com.ebay.kr.base.context;

import android.content.Context;
import android.os.Handler;

import com.ebay.kr.base.BaseApplication;

public class AppComponents {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    static private AppComponents instance = null;

    private Context context;

    private AppInfo appInfo;
    private AppConfig config;
    private ObjectCache objectCache;
    private TypedObjectCache typedObjectCache;
    private Handler handler;

    private AppComponents(Context context) {
        // Always the application context, so keeping it does not hold on to a screen.
        this.context = context;

        appInfo = null;
        config = null;
        objectCache = null;
        typedObjectCache = null;
        handler = null;
    }

    static public AppComponents getInstance() {
        if (AppComponents.instance == null) {
            AppComponents.instance = new AppComponents(BaseApplication.getInstance().getApplicationContext());
        }

        return AppComponents.instance;
    }

    public AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(context);
        }

        return appInfo;
    }

    public ObjectCache getObjectCache() {
        if (objectCache == null) {
            objectCache = new ObjectCache(context);
        }

        return objectCache;
    }

    public TypedObjectCache getTypedObjectCache() {
        if (typedObjectCache == null) {
            typedObjectCache = new TypedObjectCache(context);
        }

        return typedObjectCache;
    }

    public Handler getHandler() {
        if (handler == null) {
            // A Handler made with no arguments binds to the Looper of the calling thread, so the
            // first call here should come from a thread with a Looper, usually the main thread.
            handler = new Handler();
        }

        return handler;
    }
}
