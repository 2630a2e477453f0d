/*
 * Intercepts share links. URLs containing either social-site domain open through
 * startViewUriIntent. Two app-link schemes launch in their target app when it is installed, and
 * otherwise open the store page named by the Chrome intent scheme. These four cases return true
 * and all other URLs return false, so the web view loads them.
 */
package com.ebay.kr.g9.handler.uri;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ebay.kr.base.ui.web.handler.UriHandler;

import java.util.List;

public class ShareUriHandler extends UriHandler {

    @Override
    public boolean handle(Context context, WebView view, String url) {
        String urlForIntent = null;
        // When the URL carries a Chrome intent scheme, its first element is the URL to launch and
        // its second the package for the store fallback. Otherwise the URL itself is launched and
        // there is no fallback package.
        String[] intentSchemes = getChromeIntentScheme(url);
        String urlforInstalledStore = null;
        if (intentSchemes != null) {
            urlForIntent = intentSchemes[0];
            urlforInstalledStore = intentSchemes[1];
        } else {
            urlForIntent = url;
        }
        boolean ret = false;
        if (url.indexOf("facebook.com") >= 0) {
            startViewUriIntent(context, url);
            ret = true;
        } else if (url.indexOf("twitter.com") >= 0) {
            startViewUriIntent(context, url);
            ret = true;
        } else if (url.indexOf("kakaolink://") >= 0) {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            String targetApp = "com.kakao.talk";
            // The intent starts as the target app's store page. It is replaced only if the
            // installed-application list holds that package, preferring the intent-scheme URL,
            // then the raw URL, then the app's launch intent.
            Intent sharingIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + targetApp));
            for (ApplicationInfo app : apps) {
                if (targetApp.equals(app.packageName)) {
                    if (urlForIntent != null && !urlForIntent.isEmpty()) {
                        sharingIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlForIntent));
                    } else if (url != null && !url.equals("")) {
                        sharingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        sharingIntent = new Intent(pm.getLaunchIntentForPackage(app.packageName));
                    }
                }
            }

            // If nothing resolves the chosen intent, the store page for the fallback package opens
            // instead. This is skipped when that package is null or empty.
            List<ResolveInfo> list = pm.queryIntentActivities(sharingIntent, 0);
            if (list.size() > 0) {
                context.startActivity(sharingIntent);
            } else {
                invokePlayStore(context, urlforInstalledStore);
            }
            ret = true;
        } else if (url.indexOf("storylink://") >= 0) {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            String targetApp = "com.kakao.story";
            // Works like the previous branch, except the raw URL is used and the intent-scheme URL
            // is not.
            Intent sharingIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + targetApp));

            for (ApplicationInfo app : apps) {
                if (targetApp.equals(app.packageName)) {
                    if (url != null && !url.equals("")) {
                        sharingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        sharingIntent = new Intent(pm.getLaunchIntentForPackage(app.packageName));
                    }
                }
            }
            List<ResolveInfo> list = pm.queryIntentActivities(sharingIntent, 0);
            if (list.size() > 0) {
                context.startActivity(sharingIntent);
            } else {
                invokePlayStore(context, urlforInstalledStore);
            }
            ret = true;
        }
        return ret;
    }

    private void invokePlayStore(Context context, String packageName) {
        // A null or empty package name does nothing, and any failure to start the store activity
        // is swallowed.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (Exception e) {
            }
        }
    }
}
