package com.ebay.kr.g9;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import stubs.server.ShopServer;

/**
 * The manifest's application as the tests run it (robolectric.properties): a device without Google Play services,
 * whose advertising-ID service can't be bound. Robolectric's host would accept the bind and never connect, and the
 * Facebook SDK's attribution lookup would hold an AsyncTask thread for good on each start, until the app's own
 * AsyncTasks (push registration) find no thread left.
 * <p>
 * As on a device, the network (the shop server) is up before the app starts, and URL.getContent() of an image is
 * its InputStream (the JVM's own handlers would give an image object).
 */
public class TestG9Application extends G9Application {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShopServer.startOnce();
        try {
            URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            } : null);
        } catch (Error alreadySet) {
            // set once per JVM, by the first application of any sandbox
        }
        super.onCreate();
    }
}
