/*
 * Requests the home model when the module runs. If the model carries a today hot deal, it saves
 * that deal's theme number and display date-time into shared preferences under fixed keys.
 * notifyRunCompleted is reached on both the error path and the success path.
 */
package com.ebay.kr.g9.module.app.home;

import android.content.Context;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.TypedObjectCache;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.display.home.entity.HomeModel;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.module.SynchronizedModuleBase;

public class GetHomeModule extends SynchronizedModuleBase implements AbstractModule {

    private final Context context;
    @Deprecated
    private final SharedPreferenceHelper sharedPreferenceHelper;

    // application
    private AppComponents appContext;
    private TypedObjectCache appTempStorage;

    /**
     * The preference helper is supplied by the caller. The context's application must be a
     * BaseApplication for the cache lookup to work.
     */
    public GetHomeModule(Context context, SharedPreferenceHelper sharedPreferenceHelper) {
        super(context);

        this.context = context;
        this.sharedPreferenceHelper = sharedPreferenceHelper;

        // application
        appContext = ((BaseApplication) context.getApplicationContext()).getContextManager();
        appTempStorage = appContext.getTypedObjectCache();
    }

    @Override
    public void configure() {

    }

    @Override
    public void run() {
        getHome();
    }

    private void getHome() {
        new ServiceApi(context).getHome(HomeModel.class, new ResultCallback() {
            @Override
            public void onError(int error, String message) {
                // Errors are not logged, and previously saved theme values are left as they were.
                notifyRunCompleted();
            }

            @Override
            public void onComplete(Object model) {
                HomeModel homeModel = (HomeModel) model;
                // Without a hot deal, the saved keys are not cleared, so they keep the last values
                // written.
                if (homeModel.TodayHotDeal != null) {
                    sharedPreferenceHelper.setMetaInfoString("TodayThemeNo", homeModel.TodayHotDeal.ThemeNo);
                    sharedPreferenceHelper.setMetaInfoString("TodayDisplayDateTime", homeModel.TodayHotDeal.DisplayDateTime);
                }
                notifyRunCompleted();
            }
        });
    }
}
