/*
 * Runs a runtime permission request in its own dimmed, centred window and reports the outcome to
 * the launching activity as a result code. Callers start it through startActivityForResult, which
 * packs the permission names and request code into the intent. onCreate reads them back, or takes
 * the key set of a serialized map, then calls checkAndRequestPermission. If nothing is left to ask
 * for, it finishes at once as granted. Otherwise the system prompt's answer arrives in
 * onRequestPermissionsResult, which returns the names and grant results in an intent with a
 * granted or denied code.
 */
package com.ebay.kr.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.AppInfo;

import java.util.HashMap;

public class PermissionActivity extends AppCompatActivity {
	/**
	 * Result codes passed to setResult; PermissionManager.onActivityResult treats the granted code
	 * as success and every other code, including a cancel, as denial.
	 */
	public static final int PERMISSIONS_RESULT_CODE_GRANTED = 27301;
	public static final int PERMISSIONS_RESULT_CODE_DENIED = 27302;
	public static final int PERMISSION_REQUEST_CODE = 17300;
	
	public static final String IE_REQUEST_CODE = "IE_REQUEST_CODE";
	public static final String IE_REQUEST_PERMISSIONS = "IE_REQUEST_PERMISSIONS";
	public static final String IE_REQUEST_PERMISSIONS_MAP = "IE_REQUEST_PERMISSIONS_MAP";
	public static final String IE_RESULT_PERMISSIONS = "IE_RESULT_PERMISSIONS";
	/**
	 * Read from the intent and reused for the system prompt, so onRequestPermissionsResult can
	 * ignore callbacks that carry any other code.
	 */
	private int requestPermissionCode;
	private String[] requestPermission;
	private boolean isDontShowPermissionDialog;

	/**
	 * Sets both extras that onCreate demands; the same request code identifies both the activity
	 * result and the system prompt.
	 */
	public static void startActivityForResult(Activity context, int requestCode, String... permissions) {
		Intent i = new Intent(context, PermissionActivity.class);
		i.putExtra(IE_REQUEST_PERMISSIONS, permissions);
		i.putExtra(IE_REQUEST_CODE, requestCode);
		ActivityCompat.startActivityForResult(context, i, requestCode, null);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Because && binds tighter than ||, launch succeeds only when the code extra is present
		// and at least one of the array or map extras is present.
		if (getIntent() == null || !getIntent().hasExtra(IE_REQUEST_CODE) || !getIntent().hasExtra(IE_REQUEST_PERMISSIONS) && !getIntent().hasExtra(IE_REQUEST_PERMISSIONS_MAP)) {
			throw new RuntimeException("This Activity needs to be launched using the static startActivityForResult() method.");
		}

		this.requestPermissionCode = getIntent().getExtras().getInt(IE_REQUEST_CODE);
		// The array extra wins when both are present; with the map, only its keys become
		// permission names and its values are not read here.
		if (getIntent().hasExtra(IE_REQUEST_PERMISSIONS)) {
			this.requestPermission = getIntent().getStringArrayExtra(IE_REQUEST_PERMISSIONS);
		} else if( getIntent().hasExtra(IE_REQUEST_PERMISSIONS_MAP)) {
			HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra(IE_REQUEST_PERMISSIONS_MAP);
			if (map == null || map.keySet() == null || map.keySet().size() <= 0) {
				throw new RuntimeException("Request PermissionsMap is empty.");
			}
			this.requestPermission = new String[map.keySet().size()];
			map.keySet().toArray(this.requestPermission);
		}
		
		// A new LayoutParams replaces the window attributes, dimming the screen behind to 0.8 and
		// centring the window.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.8f;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
		
		// When a prompt was shown, this returns false and the activity stays open until
		// onRequestPermissionsResult finishes it.
		if (checkAndRequestPermission(this, requestPermissionCode, this.requestPermission) == true) {
			setResult(PERMISSIONS_RESULT_CODE_GRANTED);
			finish();
		}
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if (requestPermissionCode != requestCode) {
			return;
		}

		Intent i = new Intent();
		i.putExtra(IE_REQUEST_PERMISSIONS, permissions);
		i.putExtra(IE_RESULT_PERMISSIONS, grantResults);
		// Both branches return the same intent, so the caller can work out which permissions were
		// refused.
		if (verifyPermissions(grantResults)) {
			setResult(PERMISSIONS_RESULT_CODE_GRANTED, i);
			finish();
		} else {
			Log.e("DEVTAG", "onPause => " + isDontShowPermissionDialog);
			setResult(PERMISSIONS_RESULT_CODE_DENIED, i);
			finish();
		}
	}
	
	
	/**
	 * Asks AppInfo.filterDeniedPermissions for the subset still to request; a non-empty subset
	 * opens the system prompt under permissionCode and returns false, and an empty one returns
	 * true.
	 */
	public static boolean checkAndRequestPermission(Activity a, int permissionCode, String... permissions) {
		AppComponents.getInstance().getAppInfo();
		permissions = AppInfo.filterDeniedPermissions(permissions);

		if (permissions.length > 0) {
			ActivityCompat.requestPermissions(a, permissions, permissionCode);
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * An empty array counts as not granted, which is what Android delivers when the prompt is
	 * interrupted; {GRANTED, DENIED} also gives false at the second entry.
	 */
	public static boolean verifyPermissions(int[] grantResults) {
		if (grantResults.length < 1) {
			return false;
		}

		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;
	}
	
}
