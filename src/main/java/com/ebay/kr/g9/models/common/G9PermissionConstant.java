/*
 * Integer request codes for runtime permission requests, plus a lookup from a manifest permission
 * name to its code.
 */
package com.ebay.kr.g9.models.common;

import android.Manifest;

public class G9PermissionConstant {
    public static final int REQUEST_NONE = 0;
    public static final int REQUEST_READ_PHONE_STATE = 1;
    public static final int REQUEST_CALL_PHONE = 2;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 3;

    /**
     * The converter maps no permission to codes 4 or 5.
     */
    public static final int REQUEST_CHECK_PERMISSION = 4;
    public static final int REQUEST_IF_REJECT_FINISH_ACTIVITY = 5;

    /**
     * Maps the three handled permission strings to codes 1 to 3, and any other string to
     * REQUEST_NONE (0); a null argument throws NullPointerException, because a String switch calls
     * hashCode.
     */
    public static int convertPermissionToConstant(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE: return REQUEST_READ_PHONE_STATE;
            case Manifest.permission.CALL_PHONE: return REQUEST_CALL_PHONE;
            case Manifest.permission.READ_EXTERNAL_STORAGE: return REQUEST_READ_EXTERNAL_STORAGE;
            default: return REQUEST_NONE;
        }
    }
}
