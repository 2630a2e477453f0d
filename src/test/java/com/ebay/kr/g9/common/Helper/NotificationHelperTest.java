/*
 * Posts a push through NotificationHelper with the silent preference set each way, then reads back
 * what Robolectric's NotificationManager shadow recorded. Both tests write to the application's
 * default preferences, so show sets the flag itself before every post and never relies on an
 * earlier test's value.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ebay.kr.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings screen's silent switch (chkNotificationSilentYN): while it is on, a push arrives
 * without sound or vibration; while it is off, with both. The code has no hours for it: it is on or
 * off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotificationHelperTest {

    /**
     * commit writes the flag synchronously, so it is stored before showNotification reads it. The
     * method returns the notification posted last, at index size minus one of the shadow's list.
     */
    private Notification show(boolean silent) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("chkNotificationSilentYN", silent).commit();
        new NotificationHelper(context).showNotification("제목", "내용", "UTC", "http://m.shop.example/", null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
    }

    @Test
    public void silentSwitchTakesSoundAndVibrationAway() {
        Notification loud = show(false);
        // Masking with both bits checks that sound and vibration defaults are each set, whatever
        // other default bits are present.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, loud.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

        Notification silent = show(true);
        // No default bit may remain for sound or vibration, and the explicit fields below must be
        // cleared as well.
        assertEquals(0, silent.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertNull(silent.sound);
        // A pattern of {0} means a zero delay with no vibrating segment after it.
        assertArrayEquals(new long[]{0}, silent.vibrate);
    }

    @Test
    public void pushesVibrateThroughTheirChannelWhileTheSwitchIsOff() {
        Notification loud = show(false);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification carries only its channel id, so the channel is looked up on the
        // manager.
        NotificationChannel channel = manager.getNotificationChannel(loud.getChannelId());
        assertTrue(channel.shouldVibrate());
        // {0, 500} starts at once and vibrates for 500 ms.
        assertArrayEquals(new long[]{0, 500}, channel.getVibrationPattern());
    }
}
