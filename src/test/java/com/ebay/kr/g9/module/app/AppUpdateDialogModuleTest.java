/*
 * Runs the update check against the stub server with the installed version name lowered to 0.9. It
 * reads the alert dialog Robolectric recorded last, first expecting the update offer, then nothing
 * from a second check.
 */
package com.ebay.kr.g9.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.api.G9ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubs.server.ShopServer;

/**
 * The server's Android version (1.0.0) is newer than the installed 0.9: the main screen's check
 * offers the update once; a second check in the same run offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppUpdateDialogModuleTest {

    /**
     * Clears the recorded dialogs, starts the check, then polls up to 40 times. Each pass moves
     * the main looper 100 ms ahead and sleeps 50 ms, so the server's answer can post back. With no
     * dialog after 40 passes (about 2 s of real time, 4 s of looper time) it returns null.
     */
    private static AlertDialog check(Activity activity) throws InterruptedException {
        // Without the reset, the first check's dialog would still count as latest, and the second
        // check would seem to offer again.
        ShadowAlertDialog.reset();
        new AppUpdateDialogModule(activity, new G9ApiService(activity)).checkNeedUpdate();
        for (int i = 0; i < 40 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newerServerVersionOffersTheUpdateOnce() throws Exception {
        ShopServer.startOnce();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The version name is changed in the shadow package manager's stored package info, so the
        // module reads 0.9 as installed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "0.9";

        AlertDialog offer = check(activity);
        assertEquals(activity.getString(R.string.optional_update_msg), shadowOf(offer).getMessage().toString());

        // A second check with the same activity in the same run must show no dialog.
        assertNull(check(activity));
    }
}
