/*
 * Sets up app-wide services when the process starts: crash reporting tagged with server
 * environment and build type, the Facebook SDK with app-event activation, image loading, a
 * tracker, and Montelena tracking. onCreate stores the application context in a static field, and
 * getAppContext hands it to the image loader and tracker setup that follow. Montelena tracking
 * data goes through a listener, which sends each payload as a MontelenaRequest and only logs
 * errors.
 */
package com.ebay.kr.g9;

import android.content.Context;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Request.MontelenaRequest;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.montelena.MontelenaConfig;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.data.TrackingData;
import com.ebay.kr.tracker.TrackerManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

public class G9Application extends BaseApplication {
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext(){
        return appContext;
    }

    private boolean debugMode = false;
    private String extraInfo = "";

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Urls urls = Urls.getInstance();
        // The two literals are equal, so crash reporting is always set up.
        if("RELEASE".equals("RELEASE")) {
            Fabric.with(this, new Crashlytics());
            // Checks real first, then AV; any other server is tagged DEV.
            Crashlytics.setString("ServerEnv", urls.isRealServer() ? "REAL" : urls.isAvServer() ? "AV" : "DEV" );
            Crashlytics.setString("BuildType", "RELEASE");
        }

        // Must stay before the image loader and tracker calls, which read this field through
        // getAppContext and would otherwise get null.
        appContext = getApplicationContext();

        // initialize the Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // 이미지 로딩 설정
        EbayImageLoader.getInstance().initialize(getAppContext());

        TrackerManager.getInstance().initialize(getAppContext(), "G9");

        // Builds the tag from the fixed prefix followed by the app id.
        MontelenaConfig.extraData = "app://com.ebay.kr.g9." + AppComponents.getInstance().getAppInfo().getAppId();
        MontelenaConfig.enableTracking = true;
        MontelenaManager.getInstance().setMontelenaListener(new MontelenaManager.MontelenaListener() {
            @Override
            public void onTrackingData(TrackingData trackingData) {
                // Serializes the object to JSON with Gson before sending.
                new MontelenaRequest.Builder().setTrackingData(new Gson().toJson(trackingData)).build().send();
            }

            @Override
            public void onTrackingString(String trackingData) {
                // Sends the string unchanged.
                new MontelenaRequest.Builder().setTrackingData(trackingData).build().send();
            }

            @Override
            public void onError(MontelenaException e) {
                EbayLog.e("G9Application", e.getMessage());
            }
        });

        // Runs last, after the config fields and listener are set.
        MontelenaManager.getInstance().init(this);
    }
}
