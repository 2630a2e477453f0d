/*
 * Drives PermissionHelper on a bare Activity and on the review gallery, reading requests and
 * dialogs through Robolectric's activity and dialog shadows. Each test builds its own activity.
 * The main looper is idled after each step that posts work, so the dialog is showing and the
 * finish has run before anything is asserted.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.premiumfeedback.editor.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A permission is asked under the request code that BaseActivity.onRequestPermissionsResult handles
 * for it (READ_PHONE_STATE 1, others 4), and a refusal under code 5 opens the denied dialog whose
 * "확인" closes the screen; the review photo gallery, refused the permissions it asks on opening,
 * takes that path through BaseActivity.onRequestPermissionsResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PermissionHelperTest {

    @Test
    public void requestCodeFollowsThePermission() {
        // A plain Activity starts with no runtime permission granted, so checkPermission has to
        // ask.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);

        // While the permission is not granted, checkPermission returns false and also requests it,
        // here under code 1.
        assertFalse(helper.checkPermission(Manifest.permission.READ_PHONE_STATE));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A permission other than phone state, here fine location, is requested under code 4.
        assertFalse(helper.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Once the shadow grants the permission, checkPermission returns true. Only that return
        // value is checked, not whether a new request was made.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(helper.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void refusalUnderCode5OffersSettingsOrCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list holds a single permission, camera, and code 5 selects the denied dialog.
        new PermissionHelper(activity).openDeniedDialog(Arrays.asList(Manifest.permission.CAMERA), 5);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is built from the refused permissions, so it names the camera.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("카메라"));
        // The negative button is the one that closes the screen. isFinishing confirms that finish
        // was called.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryWhosePermissionsAreRefusedClosesFromTheDeniedDialog() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("MAX_COUNT", 10);
        // Opening the gallery with MAX_COUNT requests its permissions during setup, and the
        // request is read from the shadow.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);

        // The result array has one PERMISSION_DENIED for each requested permission, with the same
        // length so the two arrays line up.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The refusal goes back through the activity's callback with the same code and
        // permissions, which opens the denied dialog.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's work, so the finish has happened before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());
    }
}
