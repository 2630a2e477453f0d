package com.ebay.kr.g9;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's application as the tests run it (robolectric.properties): a device without Google Play services,
 * whose advertising-ID service can't be bound. Robolectric's host would accept the bind and never connect, and the
 * Facebook SDK's attribution lookup would hold an AsyncTask thread for good on each start, until the app's own
 * AsyncTasks (push registration) find no thread left.
 */
public class TestG9Application extends G9Application {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
