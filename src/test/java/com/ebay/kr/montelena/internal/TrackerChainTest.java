/*
 * Runs TrackerFactory chains and checks what reaches a MontelenaManager listener that setUp
 * installs to record each TrackingData in a list. Activity chains are tagged on a resumed activity
 * and, with direct dispatch, must be recorded as soon as tagEvent returns. View chains are tagged
 * on a page and on its child, and the test expects a record only once
 * DataProcess.processClickParams runs on the child. Each test then checks the recorded url, type
 * and area_value entries.
 */
package com.ebay.kr.montelena.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ebay.kr.montelena.MontelenaConfig;
import com.ebay.kr.montelena.MontelenaException;
import com.ebay.kr.montelena.MontelenaManager;
import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.montelena.data.TrackingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TrackerFactory chains reach the MontelenaManager listener (which G9Application turns into the
 * UTS request): at once for an activity action, and through the view tags for a tapped area.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerChainTest {

    /**
     * Model attached to the tapped view; the test expects its seq and asn values back as
     * area_value entries, compared by their string form.
     */
    public static class BrandModel {
        int seq;
        int asn;

        BrandModel(int seq, int asn) {
            this.seq = seq;
            this.asn = asn;
        }
    }

    /**
     * Filled by the listener set up in setUp. JUnit makes a new test instance for each test, so
     * every test starts with an empty list.
     */
    private final List<TrackingData> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // The url assertions expect this value in front of the page ids, joined to them with a
        // slash.
        MontelenaConfig.extraData = "app://com.ebay.kr.g9.1";
        MontelenaConfig.enableTracking = true;
        // Replaces the manager's listener before each test. Tracking strings and errors are
        // dropped, so a failed send shows up only as a wrong count in sent.
        MontelenaManager.getInstance().setMontelenaListener(new MontelenaManager.MontelenaListener() {
            @Override
            public void onTrackingData(TrackingData trackingData) {
                sent.add(trackingData);
            }

            @Override
            public void onTrackingString(String string) {
            }

            @Override
            public void onError(MontelenaException e) {
            }
        });
    }

    @Test
    public void activityActionIsSentAtOnceAsAClick() {
        HashMap<String, Integer> props = new HashMap<>();
        props.put("sorttype", 2);
        // With direct dispatch, the record must be in sent as soon as tagEvent returns, with the
        // props entry sorttype=2 inside its area_value.
        TrackerFactory.trackerForActivity(resumedActivity())
                .withPageId("300000153")
                .putParams(props)
                .withDirectDispatch(true)
                .tagEvent();

        assertEquals(1, sent.size());
        assertEquals("click", sent.get(0).get("type"));
        assertEquals("app://com.ebay.kr.g9.1/300000153", sent.get(0).get("url"));
        assertEquals(2, ((Map<?, ?>) sent.get(0).get("area_value")).get("sorttype"));
    }

    @Test
    public void activityActionOfADisabledTrackerIsNotSent() {
        TrackerFactory.trackerForActivity(resumedActivity())
                .withPageId("300000153")
                .setEnabled(false)
                .withDirectDispatch(true)
                .tagEvent();

        assertEquals(0, sent.size());
    }

    @Test
    public void tappedAreaIsReportedUnderItsPageWithItsModel() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout page = new FrameLayout(context);
        View banner = new View(context);
        page.addView(banner);
        TrackerFactory.trackerForView(page, "Home").tagExposure();
        TrackerFactory.trackerForView(banner, "300001485").withModel(new BrandModel(7, 3)).tagEvent();

        // Plays the role of the tap: exactly one record is expected afterwards, carrying the
        // banner's page id and model.
        DataProcess.processClickParams(banner);

        assertEquals(1, sent.size());
        assertEquals("app://com.ebay.kr.g9.1/Home/300001485", sent.get(0).get("url"));
        Map<?, ?> areaValue = (Map<?, ?>) sent.get(0).get("area_value");
        assertEquals("7", areaValue.get("seq").toString());
        assertEquals("3", areaValue.get("asn").toString());
    }

    private static Activity resumedActivity() {
        // The manager is given the application before the activity is built. The content view is
        // set before resume, so there is content to wrap.
        MontelenaManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        controller.get().setContentView(new FrameLayout(controller.get()));
        // Resuming wraps the content in the MontelenaFrameLayout that trackerForActivity looks up.
        return controller.start().resume().get();
    }
}
