/*
 * Checks that SharedPreferenceHelper persists booleans, strings, ints and objects, so a second
 * helper on the same context reads them back. It also checks that removing a key or writing a null
 * string makes it read as null, and that a two-argument string read looks in a named preferences
 * file instead of the default one. Every test starts with reads of absent keys, so each relies on
 * starting with empty preferences.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Values written through one helper are read back by a new one, in the default preferences that
 * the settings screen shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceHelperTest {

    /**
     * This is the Robolectric application context, reassigned before every test. Helpers built
     * from it share its preference files.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void booleanStringAndIntRoundTrip() {
        SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
        // Before any write, reads fall back to the passed default for boolean and int. A string
        // read with no default argument gives null.
        assertFalse(helper.getMetaInfoBoolean("confirm_authority", false));
        assertNull(helper.getMetaInfoString("TodayThemeNo"));
        assertEquals(0, helper.getMetaInfoInt("index", 0));

        helper.setMetaInfoBoolean("confirm_authority", true);
        helper.setMetaInfoString("TodayThemeNo", "1234");
        helper.setMataInfoInt("index", 3);

        // A second instance reads the values, so they must have reached the store rather than only
        // the first helper.
        SharedPreferenceHelper other = new SharedPreferenceHelper(context);
        assertTrue(other.getMetaInfoBoolean("confirm_authority", false));
        assertEquals("1234", other.getMetaInfoString("TodayThemeNo"));
        assertEquals(3, other.getMetaInfoInt("index", 0));
        // The settings screen reads the same store.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("confirm_authority", false));
    }

    @Test
    public void removeAndNullClearTheKey() {
        SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
        helper.setMetaInfoString("SAVED_RAW_USER_AGENT", "Mozilla/5.0");
        // After removal, the one-argument read returns null rather than the old value.
        helper.removeMetaInfo("SAVED_RAW_USER_AGENT");
        assertNull(helper.getMetaInfoString("SAVED_RAW_USER_AGENT"));

        helper.setMetaInfoString("KEY", "value");
        // Writing null over a stored string must end as removal does: the key reads as null.
        helper.setMetaInfoString("KEY", null);
        assertNull(helper.getMetaInfoString("KEY"));
    }

    @Test
    public void objectRoundTripAsJson() {
        SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
        // An absent key gives null for an object read, not an empty list.
        assertNull(helper.getMetaInfoObject("EXTERNAL_URLS", List.class));

        helper.setMetaInfoObject("EXTERNAL_URLS", Arrays.asList("partner.example", "pay.example"));

        List urls = new SharedPreferenceHelper(context).getMetaInfoObject("EXTERNAL_URLS", List.class);
        // equals compares the lists element by element, so the parsed list need not be the same
        // List implementation as Arrays.asList.
        assertEquals(Arrays.asList("partner.example", "pay.example"), urls);
    }

    @Test
    public void namedPreferenceIsReadByName() {
        // The value goes straight into the named file with commit(), without the helper, and is
        // written before the helper is built.
        context.getSharedPreferences("PDSTracker_Preference", Context.MODE_PRIVATE).edit().putString("pguid", "P-1").commit();

        SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
        // The two-argument read names the preferences file first and the key second.
        assertEquals("P-1", helper.getMetaInfoString("PDSTracker_Preference", "pguid"));
        // The same key is absent from the default preferences, so the two files stay separate.
        assertNull(helper.getMetaInfoString("pguid"));
        // A key missing from the named file also reads as null.
        assertNull(helper.getMetaInfoString("PDSTracker_Preference", "sguid"));
    }
}
