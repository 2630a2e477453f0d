/*
 * Holds the running application object as a static singleton, creates a Volley request queue at
 * startup, starts logging with the debuggable flag, and empties both caches of the shared
 * components object every time the process starts.
 */
package com.ebay.kr.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.common.EbayLog;

public class BaseApplication extends Application {

    private static BaseApplication instance = null;
    private RequestQueue requestQueue = null;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        requestQueue = Volley.newRequestQueue(this);

        // 로그 초기화
        EbayLog.init( isDebuggable(), "EBAY_LOG" );
        
        getContextManager().getTypedObjectCache().clear();
        getContextManager().getObjectCache().clear();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        instance = null;
    }

    /**
     * Throws instead of returning null when called before onCreate or after onTerminate, so a
     * caller fails at the point of access.
     */
    public static BaseApplication getInstance() {
        if( instance == null )
            throw new NullPointerException( "Application is not running.");

        return instance;
    }

    public AppComponents getContextManager() {
        return AppComponents.getInstance();
    }

    /**
     * Builds a queue on demand when the field is null, so callers do not depend on onCreate having
     * run first.
     */
    public RequestQueue getRequestQueue() {
        if( requestQueue == null ) {
            requestQueue = Volley.newRequestQueue( this );
        }

        return requestQueue;
    }

    /**
     * Tests only the FLAG_DEBUGGABLE bit of the application flags; other bits in the flags do not
     * change the result.
     */
    public boolean isDebuggable()	{
        return  ( 0 != ( getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE  ) );
    }
    
    
}
