/*
 * Writes app cookies through the cookie helper: a per-device id, the installed version name, three
 * tracking ids from a preference file, and a reset of the push flag. The device id is computed
 * once, which needs a BaseActivity context and the phone-state permission, and is then kept in
 * shared preferences for later calls.
 */
package com.ebay.kr.g9.module.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.CookieHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.AbstractModule;
import com.ebay.kr.g9.support.inject.Inject;

import java.util.UUID;

public class AppCookieModule implements AbstractModule {
    private static final String LOG_TAG = "AppCookieModule";

    private final String   UUID                  = "UUID";
    private Context        context;
    private CookieHelper   cookieHelper;
    private SharedPreferenceHelper sharedPreferenceHelper;

    @Inject
    public AppCookieModule(Context context, CookieHelper cookieHelper, SharedPreferenceHelper sharedPreferenceHelper) {
        this.context = context;
        this.cookieHelper = cookieHelper;
        this.sharedPreferenceHelper = sharedPreferenceHelper;
    }

    @Override
    public void configure() {

    }

    public void setG9AppIDCookie() {
        // May set a null value when no id is stored and none can be computed.
        this.cookieHelper.setCookie("g9appid", getUniqueDeviceID());
    }

    public void setAppVersionCookie() {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            cookieHelper.setCookie("g9appVersion", pinfo.versionName);
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    private String getUniqueDeviceID() {
        // getUniqueDeviceID 는 BaseActivity 를 부모 Activity로 둔 클래스에서만 호출하도록 한다.
        if (this.context instanceof BaseActivity) {
            TelephonyManager tm = (TelephonyManager) ((BaseActivity) context).getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

            String uuid = sharedPreferenceHelper.getMetaInfoString(UUID);
            // A stored id is returned first, so the permission is checked only when the id is
            // first computed.
            if (TextUtils.isEmpty(uuid) == false) return uuid;

            if (((BaseActivity) this.context).getPermissionHelper().checkPermission("android.permission.READ_PHONE_STATE")) {
                // Concatenating with "" turns a null result into the text "null", so the hashCode
                // calls below cannot throw.
                String tmDevice = "" + tm.getDeviceId();
                String tmSerial = "" + tm.getSimSerialNumber();
                String androidId = "" + android.provider.Settings.Secure.getString(((BaseActivity) context).getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

                // The ANDROID_ID hash fills the high half; the low half packs the device id hash
                // above the serial hash. The mask stops sign extension: a serial hash of -1
                // becomes 0x00000000FFFFFFFF rather than all ones, which would wipe out the device
                // half.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));

                sharedPreferenceHelper.setMetaInfoString(UUID, deviceUuid.toString());
                return deviceUuid.toString();
            }
        }
        // Reached when the context is not a BaseActivity or the permission is missing.
        return null;
    }

    public void setPDSCookie() {
        // Each value comes from the named preference file, under the key that matches the cookie
        // name.
        this.cookieHelper.setCookie("pguid", sharedPreferenceHelper.getMetaInfoString("PDSTracker_Preference", "pguid"));
        this.cookieHelper.setCookie("sguid", sharedPreferenceHelper.getMetaInfoString("PDSTracker_Preference", "sguid"));
        this.cookieHelper.setCookie("cguid", sharedPreferenceHelper.getMetaInfoString("PDSTracker_Preference", "cguid"));
    }

    public void unsetIsPushMessageCookie() {
        EbayLog.d(LOG_TAG, "isPushMessage => 'N'");

        // Acts only if the push-flag cookie already exists.
        if (cookieHelper.getCookie(context.getString(R.string.is_push_message_key)) != null) {
            cookieHelper.setCookie(context.getString(R.string.is_push_message_key), "N");
            cookieHelper.setCookie(context.getString(R.string.push_landing_url_key), "");
        }
    }
}
