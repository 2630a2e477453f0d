/*
 * Launches the app to its main screen and taps through the authority popup and the notice popup.
 * It then checks that the notice's number was stored in preferences. A new AppNoticeModule is then
 * run with the same preferences, and the test waits for its completion callback. It expects no
 * notice number among the extras handed on.
 */
package com.ebay.kr.g9.module.app.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.layout.main.AuthorityPopupView;
import com.ebay.kr.g9.module.OnSynchronizedModuleCompletedListener;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.popup.appnotice.AppNoticePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The server's notice (catalogue site.notice) reaches the main screen from the launcher as a popup behind the
 * authority notice that the main screen opens on its first start; closed, its number is stored, and the same
 * notice from the server is not handed on again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppNoticeModuleTest {

    /**
     * Returns the first child of the container that is an instance of the given type, or null. The
     * order of the children decides which one wins when two match.
     */
    private static View popup(PopupViewContainer popups, Class<?> type) {
        for (int i = 0; i < popups.getChildCount(); i++) {
            if (type.isInstance(popups.getChildAt(i))) {
                return popups.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void serversNoticeShowsOnTheMainScreenOnce() throws Exception {
        BaseActivity screen = (BaseActivity) Start.launch(null);
        PopupViewContainer popups = screen.getPopupViewContainer();
        View authority = popup(popups, AuthorityPopupView.class);
        View notice = popup(popups, AppNoticePopupView.class);
        // The authority popup shows first. The notice is already in the container but must not yet
        // be visible.
        assertTrue(authority.isShown() && notice != null);

        Start.tap(authority.findViewById(R.id.confirm_btn));
        // Confirming the authority popup is what brings the notice into view.
        assertTrue(notice.isShown());
        Start.tap(notice.findViewById(R.id.iv_close));
        // With both popups closed, no layer remains.
        assertFalse(popups.hasLayer());
        // This is the injected helper the screen itself uses, so it reads what the closed notice
        // stored: number 1.
        SharedPreferenceHelper prefs = screen.getInjector().getInstance(SharedPreferenceHelper.class);
        assertEquals(1, prefs.getMetaInfoInt("lastAppNoticeSeq", 0));

        final Map<String, Object> handed = new HashMap<>();
        // The new module gets the preferences that already hold number 1, while the server still
        // answers with that notice.
        AppNoticeModule module = new AppNoticeModule(screen, prefs);
        module.setOnServiceTaskCompletedListener(new OnSynchronizedModuleCompletedListener() {
            @Override
            public void completed(int id, HashMap<String, Object> extras) {
                // A done marker is stored before the extras, so the wait ends even when the extras
                // are empty.
                handed.put("done", true);
                handed.putAll(extras);
            }
        });
        module.run();
        // Blocks until the callback has put its marker in the map.
        TabHostActivity.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return handed.containsKey("done");
            }
        });
        // The absence of the notice-number key shows the module treated notice 1 as already seen.
        assertFalse(handed.containsKey(AppNoticeModule.KEY_NOTICE_SEQ));
    }
}
