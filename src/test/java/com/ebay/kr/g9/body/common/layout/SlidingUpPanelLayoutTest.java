/*
 * Checks SlidingUpPanelLayout built in code, with a content view and a panel view as its two
 * children. The layout is attached to a Robolectric activity and the looper is idled so it gets a
 * real height. The panel's top is then compared with that height when closed and with 0 when open.
 * Listener events are collected and compared in order at the end.
 */
package com.ebay.kr.g9.body.common.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The category drawer's panel: opening and closing tell the listener before and after the slide,
 * the panel ends on screen when open and hidden below the bottom edge when closed, and a second
 * close does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingUpPanelLayoutTest {

    /**
     * Filled by the panel listener and compared as a whole once the panel has closed twice.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void openAndCloseSettleAndReportInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(activity);
        View content = new View(activity);
        View panel = new View(activity);
        layout.addView(content);
        layout.addView(panel);
        // Called by hand because the layout is built in code, not inflated, so the framework never
        // calls it.
        layout.onFinishInflate();
        activity.setContentView(layout);
        // Idling runs the layout pass, without which getHeight would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        int height = layout.getHeight();
        assertTrue(height > 0);
        // A closed panel sits just below the bottom edge: its top equals the layout height.
        assertEquals(height, panel.getTop());
        layout.setOnChangePanelListener(new SlidingUpPanelLayout.OnChangePanelListener() {
            public void onPanelBeforeOpen() { events.add("beforeOpen"); }
            public void onPanelBeforeClosed() { events.add("beforeClosed"); }
            public void onPanelAfterOpened() { events.add("afterOpened"); }
            public void onPanelAfterClosed() { events.add("afterClosed"); }
            public void onPanelDragging(float slideOffset) { }
        });
        assertFalse(layout.isPanelOpen());
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // isPanelOpen turns true at once, before the slide has finished.
        layout.openPanel();
        assertTrue(layout.isPanelOpen());
        // Two seconds of looper time let the slide run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, panel.getTop());
        assertEquals(View.VISIBLE, panel.getVisibility());

        layout.closePanel();
        assertFalse(layout.isPanelOpen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(height, panel.getTop());
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Closing an already closed panel adds no events, so the list still holds exactly four.
        layout.closePanel();
        assertEquals(Arrays.asList("beforeOpen", "afterOpened", "beforeClosed", "afterClosed"), events);
    }
}
