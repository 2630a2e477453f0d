/*
 * Combines a cached browser user-agent string with a suffix that identifies the app into a single
 * process-wide value; the cache lets later launches skip creating a WebView.
 */
package com.ebay.kr.g9.module.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ebay.kr.base.context.AppInfo;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;

public class UserAgentModule implements AbstractModule {
    private static final String LOG_TAG = "UserAgentModule";
    private              Context                context;
    private              SharedPreferenceHelper sharedPreferenceHelper;

    @Inject
    public UserAgentModule(Context context, SharedPreferenceHelper sharedPreferenceHelper) {
        this.context = context;
        this.sharedPreferenceHelper = sharedPreferenceHelper;
    }

    @Override
    public void configure() {

    }

    /**
     * Builds the user agent from the cached WebView string plus the app suffix, and stores it in
     * AppSession.userAgent.
     */
    public void initUserAgent() {
        String rawUserAgent;

        new AppInfo(context);
        // Read from shared preferences first; only an empty or missing value leads to creating a
        // WebView.
        rawUserAgent = sharedPreferenceHelper.getMetaInfoString("SAVED_RAW_USER_AGENT");
        EbayLog.d(LOG_TAG, "saved rawUserAgent => " + rawUserAgent);

        if (rawUserAgent == null || TextUtils.isEmpty(rawUserAgent)) {
            // Only the WebView's settings are used; the string is saved so later calls read it
            // back instead of creating another WebView.
            WebView webView = new WebView(this.context);
            rawUserAgent = webView.getSettings().getUserAgentString();

            EbayLog.d(LOG_TAG, "new rawUserAgent => " + rawUserAgent);
            sharedPreferenceHelper.setMetaInfoString("SAVED_RAW_USER_AGENT", rawUserAgent);
        }

        // The two parts are joined with one space, and the result replaces any earlier
        // AppSession.userAgent.
        String userAgent = rawUserAgent + " " + getAppUserAgent(this.context);
        EbayLog.d(LOG_TAG, "userAgent => " + userAgent);
        AppSession.userAgent = userAgent;
    }

    private String getAppUserAgent(Context context) {
        String packageName = context.getPackageName();
        String packageVersionName = "1.0.0";
        try {
            packageVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the default version name.
        }
        // With versionName 2.3.1 this yields MobileApp/1.0 (Android; 2.3.1; <package>); if the
        // lookup fails, 1.0.0 takes the version's place.
        return String.format("MobileApp/1.0 (Android; %s; %s)", packageVersionName, packageName);
    }
}
