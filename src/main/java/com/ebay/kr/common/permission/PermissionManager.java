/*
 * Drives the permission flow for a caller activity. requestPermission either reports success at
 * once or launches PermissionActivity. The caller must forward its own onActivityResult here so
 * the stored callback learns the outcome. The request code and callback are instance fields
 * overwritten by each requestPermission call, so a manager tracks one pending request and a newer
 * call replaces the older callback. A static helper shows a dialog naming the refused permissions
 * that can open the app's system settings page.
 */
package com.ebay.kr.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.AppInfo;
import com.ebay.kr.common.SafeAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
	public  interface OnPermissionCallback {
		void onAllowPermission(int requestCode);
		void onDeniedPermission(int requestCode, String[] permissions);
	}
	public interface OnDialogConfirmListener {
		void onConfirm();
		void onCacel();
	}
	/**
	 * Set by requestPermission and cleared once onActivityResult delivers a matching result.
	 */
	private OnPermissionCallback permissionCallback = null;
	private int permissionRequestCode = PermissionActivity.PERMISSION_REQUEST_CODE;

	public void requestPermission(Activity context, String[] permissions, OnPermissionCallback callback) {
		requestPermission(context, permissionRequestCode, permissions, callback);
	}

	public void requestPermission(Activity context, int requestCode, String[] permissions, OnPermissionCallback callback) {
		this.permissionRequestCode = requestCode;
		this.permissionCallback = callback;

		// Below Android M, permissions are granted at install, so success is reported without
		// checking; checkRequestPermission also returns true for a null context.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkRequestPermission(context, permissions)) {
			if (permissionCallback != null) {
				permissionCallback.onAllowPermission(permissionRequestCode);
			}
		} else {
			if (permissions.length > 0) {
				PermissionActivity.startActivityForResult(context, requestCode, permissions);
			}
		}
	}

	protected boolean checkRequestPermission(Context context, String... permissions) {
		// True when no permission is missing, or when the context is null through the second
		// operand.
		return getRequiredPermissions(context, permissions).length <= 0 || context == null;
	}

	/**
	 * Keeps input order and lists each permission not currently granted; with CAMERA granted and
	 * RECORD_AUDIO not, [CAMERA, RECORD_AUDIO] gives [RECORD_AUDIO].
	 */
	protected String[] getRequiredPermissions(Context context, String... permissions) {
		List<String> permissionList = new ArrayList<>();
		
		if (context == null) {
			return permissionList.toArray(new String[1]);
		}
		
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			}
		}
		
		return permissionList.toArray(new String[permissionList.size()]);
	}
	
	/**
	 * Pairs names and results by index, so grantResults must be at least as long as permission;
	 * [A, B] with [GRANTED, DENIED] gives [B].
	 */
	protected String[] getDeniedPermissions(String[] permission, int[] grantResults) {
		List<String> permissionList = new ArrayList<>();
		
		if (permission == null) {
			return permissionList.toArray(new String[1]);
		}
		
		for (int index = 0; index < permission.length; index++) {
			if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission[index]);
			}
		}
		
		return permissionList.toArray(new String[permissionList.size()]);
	}
	
	/**
	 * Returns true only when it consumed the result, which needs a matching code, a pending
	 * callback and a non-null intent; on false the caller can pass the result elsewhere.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == permissionRequestCode && permissionCallback != null && data != null) {
			String[] permission = data.getStringArrayExtra(PermissionActivity.IE_REQUEST_PERMISSIONS);
			int[] grantResults = data.getIntArrayExtra(PermissionActivity.IE_RESULT_PERMISSIONS);
			
			if (resultCode == PermissionActivity.PERMISSIONS_RESULT_CODE_GRANTED) {
				permissionCallback.onAllowPermission(permissionRequestCode);
			} else {
				permissionCallback.onDeniedPermission(permissionRequestCode, getDeniedPermissions(permission, grantResults));
			}
			permissionCallback = null;
			return true;
		} else {
			return false;
		}
	}

	public static void openPermissionDeniedDialog(final Context context, String message, String[] permissions) {
		openPermissionDeniedDialog(context, message, permissions, null);
	}
	/**
	 * Does nothing for a null context. Each permission's label is looked up and added once,
	 * comma-separated, and empty labels are skipped; labels Camera, Camera, Storage give "Camera,
	 * Storage". The duplicate check searches the text built so far, so a label that appears inside
	 * an earlier one is dropped too.
	 */
	public static void openPermissionDeniedDialog(final Context context, String message, String[] permissions, final OnDialogConfirmListener listener) {
		if(context != null) {
			StringBuilder labelBuilder = new StringBuilder();
			for (String p : permissions) {
				AppComponents.getInstance().getAppInfo();
				String label = AppInfo.getPermissionLabel(p);
				if (TextUtils.isEmpty(label) == false && labelBuilder.indexOf(label) == -1) {
					if(labelBuilder.length() != 0) {
						labelBuilder.append(", ");
					}
					labelBuilder.append(label);
				}
			}
			
			StringBuilder requestMessageBuilder = new StringBuilder();
			// The caller's message comes first, followed by fixed text in which the joined label
			// list appears twice.
			requestMessageBuilder.append(message).append(" ").append("사용하시려면").append(" ").append(labelBuilder.toString()).append(" ");
			requestMessageBuilder.append("접근권한에 대한 동의가 필요합니다.\n\n권한설정을 누르신 후 '권한 > ").append(labelBuilder.toString()).append("' 를 허용해 주세요.");
	
			final SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(context);
			builder.setMessage(requestMessageBuilder.toString());
			// The negative button only notifies onCacel; the dialog closes as a normal button
			// press.
			builder.setNegativeButton("확인", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(listener != null) {
						listener.onCacel();
					}
				}
			});
			builder.setPositiveButton("권한설정", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the app's details screen in Settings. NEW_TASK lets a non-activity
					// context start it, and any failure is swallowed so onConfirm still runs.
					try {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", context.getPackageName(), null);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(uri);
						context.startActivity(intent);
					} catch (Throwable t) {
					
					}
					if(listener != null) {
						listener.onConfirm();
					}
				}
			});
			
			builder.show();
		}
	}
}
