/*
 * Asks the server for the latest app version and, if Util.isNewerVersion reports it newer than the
 * installed versionName, shows an update dialog. The dialog is a blocking one when IsForceUpdate
 * is true; otherwise it can be closed and appears at most once per process. The update button in
 * either dialog opens a store page chosen by the marketType value in the application meta-data,
 * and the forced dialog also finishes a BaseActivity host.
 */
package com.ebay.kr.g9.module.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.util.Util;

import org.json.JSONObject;

public class AppUpdateDialogModule implements AbstractModule {
    private static final String LOG_TAG                    = "AppUpdateDialogModule";
    /**
     * Static, so it spans every instance in the process; it is set after the optional dialog is
     * shown and never reset here.
     */
    private static       boolean showOptionalUpdateDialogOnce = false;

    /**
     * Used to build dialogs, so it must be able to show a window, such as an activity.
     */
    private Context context;
    private G9ApiService apiService;

    @Inject
    public AppUpdateDialogModule(Context context, G9ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
    }

    @Override
    public void configure() {

    }

    public void checkNeedUpdate() {
        apiService.getAppVersion(new JsonObjectCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // The server version is the first argument and the installed versionName the
                    // second. A missing Version or IsForceUpdate key throws JSONException, which
                    // is caught below, so no dialog appears.
                    if (Util.isNewerVersion(jsonObject.getString("Version"), pinfo.versionName)) {
                        if (Util.identity(jsonObject.getBoolean("IsForceUpdate"))) {
                            ForceUpdateDialog(null);
                        } else {
                            // A forced update skips this check and shows every time a newer
                            // version is reported.
                            if (showOptionalUpdateDialogOnce == false) {
                                OptionalUpdateDialog(null);
                            }
                        }
                    } else {
                        EbayLog.i("ver", "latest version ===> " + pinfo.versionName);
                    }
                } catch (Exception e) {
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                }
            }

            @Override
            public void fail(VolleyError error) {
                // A network failure is only logged, and no dialog appears.
                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
            }
        });
    }

    private void OptionalUpdateDialog(Object value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cannot be cancelled, so it closes only through the 업데이트 (update) or 닫기 (close) button;
        // pressing close does nothing else.
        builder.setMessage(context.getResources().getString(R.string.optional_update_msg))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onInstallLatestVersionButtonClicked();
                    }
                })
                .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // close
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

        // Set whichever button is pressed, so later checks in this process skip the optional
        // dialog.
        showOptionalUpdateDialogOnce = true;
    }

    /**
     * Offers only the update button and cannot be cancelled; pressing it opens the store, then
     * finishes the host when that host is a BaseActivity.
     */
    private void ForceUpdateDialog(Object value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.force_update_msg))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onInstallLatestVersionButtonClicked();
                        if (context instanceof BaseActivity == true) {
                            ((BaseActivity) context).finish();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    private void onInstallLatestVersionButtonClicked() {
        try {
            String marketType = getMarketType();
            // The first branch and the fallback branch build the same market link for the app's
            // package id.
            if (marketType.equals("google")) {
                Intent j = new Intent(Intent.ACTION_VIEW);
                j.setData(Uri.parse("market://details?id=com.ebay.kr.g9"));
                context.startActivity(j);
            } else if (marketType.equals("skt")) {
                // For the second market type, an explicit component intent is sent with the
                // product path as bytes in the URI extra, plus a requester extra.
                Intent tworld_intent = new Intent();
                tworld_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                tworld_intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
                tworld_intent.setAction("COLLAB_ACTION");
                String g9productId = "0000649676";
                tworld_intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + g9productId + "/0").getBytes());
                tworld_intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
                context.startActivity(tworld_intent);
            } else {
                Intent j = new Intent(Intent.ACTION_VIEW);
                j.setData(Uri.parse("market://details?id=com.ebay.kr.g9"));
                context.startActivity(j);
            }
        } catch (Exception e) {
            // Any failure, such as no activity being able to handle the intent, is only logged.
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    private String getMarketType() {
        // The value stays google only if reading the meta-data throws, for instance when the app
        // has no meta-data bundle and getString is called on null.
        String marketType = "google";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            marketType = aBundle.getString("marketType");
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return marketType;
    }
}
