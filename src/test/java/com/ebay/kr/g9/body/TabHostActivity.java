package com.ebay.kr.g9.body;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.popup.PopupViewContainer;

import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for one main-screen tab layout (Home, HotDeal, Best, Global, Mall): a BaseActivity with a content frame
 * and a popup container, run against the shop server replacement.
 */
public class TabHostActivity extends BaseActivity {
    private FrameLayout content;
    private PopupViewContainer popupViewContainer;

    public static TabHostActivity start() {
        ShopServer.startOnce();
        TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Shows the view as the screen's content. */
    public <T extends View> T show(T view) {
        content.addView(view, 0);
        return view;
    }

    /** Runs the main looper (server replies arrive from other threads) until it has been quiet for a while. */
    public static void settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 1500 && System.currentTimeMillis() - start < 20000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until done holds (the server answers on other threads); fails after 15 seconds. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        popupViewContainer = new PopupViewContainer(this);
        content.addView(popupViewContainer);
        setContentView(content);
    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return popupViewContainer;
    }

    @Override
    protected void processIntent(Intent intent) {
    }

    @Override
    protected void onLogout() {
    }

    @Override
    protected void configure() {
    }
}
