/*
 * Checks that Util.isNewerVersion compares dotted version strings part by part as numbers, and
 * answers false for equal, older, missing or non-numeric input.
 */
package com.ebay.kr.g9.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void newerVersionComparesEachNumber() {
        assertTrue(Util.isNewerVersion("1.2.1", "1.2.0"));
        // Ten beats nine only when parts are compared as numbers; compared as text, "1.10" would
        // sort before "1.9".
        assertTrue(Util.isNewerVersion("1.10.0", "1.9.9"));
        assertTrue(Util.isNewerVersion("2.0", "1.9.9"));
        assertTrue(Util.isNewerVersion("1.2.0.1", "1.2"));
    }

    @Test
    public void sameOrOlderVersionIsNotNewer() {
        assertFalse(Util.isNewerVersion("1.2.0", "1.2.0"));
        // A shorter string is not newer than one that only adds a zero part.
        assertFalse(Util.isNewerVersion("1.2", "1.2.0"));
        assertFalse(Util.isNewerVersion("1.9.9", "1.10.0"));
        assertFalse(Util.isNewerVersion("1.2.0", "2.0"));
    }

    @Test
    public void missingOrUnreadableVersionIsNotNewer() {
        assertFalse(Util.isNewerVersion(null, "1.0.0"));
        assertFalse(Util.isNewerVersion("", "1.0.0"));
        assertFalse(Util.isNewerVersion("1.1.0", null));
        // The "-beta" suffix leaves the last part unreadable, so the answer is false even though 1
        // is greater than 0.
        assertFalse(Util.isNewerVersion("1.0.1-beta", "1.0.0"));
    }
}
