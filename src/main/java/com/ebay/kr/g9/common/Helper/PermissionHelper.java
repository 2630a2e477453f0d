/*
 * Checks Android runtime permissions, requests any missing ones, and shows a denial dialog.
 * checkPermission returns true only when every given permission is already granted; otherwise it
 * asks the system for the missing ones and returns false, with the user's answer delivered later
 * to the Activity's permission-result callback. openDeniedDialog shows the dialog for a non-empty
 * denied list and then reports denial or approval to the optional OnPermissionCallback set through
 * setCallback. The context must be an Activity for requests and the finish-on-cancel listener.
 */
package com.ebay.kr.g9.common.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ebay.kr.common.permission.PermissionManager;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.listener.OnPermissionCallback;
import com.ebay.kr.g9.models.common.G9PermissionConstant;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private Context mContext;
    private OnPermissionCallback mOnPermissionCallback;

    public PermissionHelper(Context Context) {

        this.mContext = Context;
    }

    public boolean checkPermission(String permission) {
        // The single-permission form derives the request code from the permission, so the result
        // callback can tell which permission was asked for.
        return checkPermission(G9PermissionConstant.convertPermissionToConstant(permission), permission);
    }

    public boolean checkPermission(String... permission) {
        // Passing -1 makes the next overload use the default request code.
        return checkPermission(-1, permission);
    }

    public boolean checkPermission(int requestCode, String... permissions) {

        boolean bPermission = false;

        // 요청 코드가 없으면 기본 코드 사용
        if(requestCode < 1) {
            // Codes below 1, including the -1 passed by the varargs overload above and the 0 that
            // G9PermissionConstant gives an unlisted permission, fall back to 4.
            requestCode = G9PermissionConstant.REQUEST_CHECK_PERMISSION;
        }

        // Only permissions not yet granted are collected, so the system prompt lists just the
        // missing ones.
        ArrayList<String> permissionDenieds = new ArrayList<>();
        for (String permission : permissions) {
            if(!(ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED)) {
                permissionDenieds.add(permission);
            }
        }

        if(permissionDenieds.size() > 0) {
            // The request is asynchronous; false is returned now and the grant result arrives
            // later.
            ActivityCompat.requestPermissions(((Activity)mContext), permissionDenieds.toArray(new String[permissionDenieds.size()]), requestCode);
        } else {
            bPermission = true;
        }

        return  bPermission;
    }

    public void openDeniedDialog(List<String> permissionDenieds, int noMatchCode) {

        PermissionManager.OnDialogConfirmListener listener = null;

        // Only REQUEST_IF_REJECT_FINISH_ACTIVITY gets a listener, whose cancel finishes the
        // Activity; any other code passes a null listener.
        switch (noMatchCode) {
            case G9PermissionConstant.REQUEST_IF_REJECT_FINISH_ACTIVITY: // 취소 시 화면을 종료한다
                listener = new PermissionManager.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCacel() {
                        ((Activity) mContext).finish();
                    }
                };
                break;
            default:
                 break;
        }

        openDeniedDialog(permissionDenieds, listener);
    }

    public void openDeniedDialog(List<String> permissionDenieds, PermissionManager.OnDialogConfirmListener listener) {

        if(permissionDenieds != null && permissionDenieds.size() > 0) {

            PermissionManager.openPermissionDeniedDialog(mContext, mContext.getString(R.string.app_name) + " 앱을", permissionDenieds.toArray(new String[permissionDenieds.size()]), listener);

            // The callback fires as soon as the dialog opens, not after the user answers it.
            if(mOnPermissionCallback != null) {
                mOnPermissionCallback.onDeniedPermission();
            }

        } else {
            // A null or empty list counts as everything allowed.
            if(mOnPermissionCallback != null) {
                mOnPermissionCallback.onAllowPermission();
            }
        }
    }

    public void openDeniedDialog(List<String> permissionDenieds) {
        openDeniedDialog(permissionDenieds, null);
    }

    /**
     * Must be set before openDeniedDialog for either callback to fire.
     */
    public void setCallback(OnPermissionCallback callback) {
        this.mOnPermissionCallback = callback;
    }
}
