/*
 * Reads app and device facts: the installed version name, dp-to-pixel conversion with the current
 * display metrics, a fixed label for some runtime permissions, and which of the given permissions
 * are not yet granted. The instance methods use the context passed in, while the static permission
 * check uses the application singleton.
 */
package com.ebay.kr.base.context;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ebay.kr.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

    private Context context;
    private String versionName;

    public AppInfo(Context context) {
        this.context = context;
        this.versionName = null;
    }

    public String getVersionName() {
        // Returned when the package lookup throws.
        String appVersion = "1.0.0";
        try {
            // Queried from the package manager on each call rather than cached.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final Exception ignored) {
        }

        return appVersion;
    }

    /**
     * The id the tracker appends to the package name in its app url: the version name.
     */
    public String getAppId() {
        return getVersionName();
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero: 1.5 dp at density 2.0 gives 3 px, and at density 1.5
        // gives 2.25, which becomes 2.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

        return px;
    }

    /**
     * Compares case-insensitively; read and write storage share one label, as do fine and coarse
     * location, and any other permission returns null.
     */
    public static String getPermissionLabel(String permission) {

        String result = null;

        if (permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)
                || permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            result = "\uc800\uc7a5\uacf5\uac04";
        } else if (permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
            result = "\uc804\ud654";
        } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
            result = "\ub9c8\uc774\ud06c";
        } else if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
            result = "\uce74\uba54\ub77c";
        } else if (permission.equalsIgnoreCase(Manifest.permission.GET_ACCOUNTS)) {
            result = "\uc8fc\uc18c\ub85d";
        } else if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)
            || permission.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            result = "\uc704\uce58";
        }

        return result;
    }

    /**
     * Keeps the denied permissions in input order; an empty input, or one where all are granted,
     * gives an empty array rather than null.
     */
    public static String[] filterDeniedPermissions(String... permissions) {
        List<String> requestPermissions = new ArrayList<String>();

        for (String permission : permissions) {
            // Checks against the application object, so no activity is needed.
            int permissionCheck = ContextCompat.checkSelfPermission(BaseApplication.getInstance(), permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        return requestPermissions.toArray(new String[requestPermissions.size()]);
    }
}
