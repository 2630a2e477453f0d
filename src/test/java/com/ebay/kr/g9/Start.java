package com.ebay.kr.g9;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.IntroActivity;
import com.ebay.kr.g9.api.JsonServiceBase;
import com.ebay.kr.g9.popup.PopupViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the program from its launcher as a device would, with the shop server
 * replacement running, follows each screen it opens, then prints the visible texts of the last one and writes a
 * PNG of its window. START_LINK, like `am start -d`, is the link the launcher is started with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String link = System.getenv("START_LINK");
        Activity screen = launch(link == null || link.isEmpty() ? null : Uri.parse(link));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        String png = System.getenv("START_PNG");
        File file = new File(png == null || png.isEmpty() ? "target/start.png" : png);
        writePng(screen.getWindow().getDecorView(), file);
        System.out.println("Window: " + file.getAbsolutePath());
    }

    /**
     * Starts the screen that the link resolves to through the manifest, as `am start -d` does, or the launcher
     * without one, and follows the screens it opens until none opens for a while.
     */
    public static Activity launch(Uri link) throws Exception {
        ShopServer.startOnce();
        Set<RequestQueue> queues = track();
        try {
            return follow(link);
        } finally {
            untrack(queues);
        }
    }

    /** Starts the launcher, then closes the notices that the main screen opens with, as the user does. */
    public static BaseActivity home() throws Exception {
        BaseActivity screen = (BaseActivity) launch(null);
        PopupViewContainer popups = screen.getPopupViewContainer();
        for (int id : new int[] {R.id.confirm_btn, R.id.iv_close}) {
            View button = popups.findViewById(id);
            if (button != null && button.isShown()) {
                tap(button);
            }
        }
        return screen;
    }

    /** The calls to the server that the app's queues took since track() and haven't answered yet. */
    public static final Set<Object> OPEN = ConcurrentHashMap.newKeySet();

    private static final RequestQueue.RequestEventListener CALLS = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            OPEN.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            OPEN.remove(request);
        }
    };

    /** Watches the app's Volley queues (the application's, and the one its JSON services took when first used). */
    public static Set<RequestQueue> track() throws ReflectiveOperationException {
        Field services = JsonServiceBase.class.getDeclaredField("requestQueue");
        services.setAccessible(true);
        Set<RequestQueue> queues = new LinkedHashSet<>();
        queues.add(BaseApplication.getInstance().getRequestQueue());
        queues.add((RequestQueue) services.get(null));
        OPEN.clear();
        for (RequestQueue queue : queues) {
            queue.addRequestEventListener(CALLS);
        }
        return queues;
    }

    public static void untrack(Set<RequestQueue> queues) {
        for (RequestQueue queue : queues) {
            queue.removeRequestEventListener(CALLS);
        }
    }

    private static Activity follow(Uri link) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), IntroActivity.class);
        if (link != null) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, link), 0);
            intent = target == null ? intent.setData(link) : new Intent(Intent.ACTION_VIEW, link)
                    .setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        }
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        for (int screens = 0; screens < 5; screens++) {
            Intent next = settle(activity);
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        return activity;
    }

    /**
     * Runs the main looper (server replies arrive on other threads) until a screen opens, or all is quiet for 3 s
     * with no tracked call open, or 20 s have passed (rolling banners never go quiet).
     */
    public static Intent settle(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while ((System.currentTimeMillis() - quietSince < 3000 || !OPEN.isEmpty()) && System.currentTimeMillis() - start < 20000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        frame(activity.getWindow().getDecorView());
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view in the tree whose text is the given one, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view as the user does: a touch down and up at its centre, sent through its window, so that whatever
     * takes touches there answers. Fails where the user couldn't tap it: not shown, of no size, or off the window.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        frame(window);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " can't be tapped: hidden, of no size or off the window", view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0 && x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window's next frame, as the screen does: scrolls under way (a pager turning, a tab row sliding) move on. */
    private static void frame(View window) {
        window.draw(new Canvas(Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    private static void writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
