/*
 * Runs the real app under Robolectric with native graphics. It checks the manifest's application,
 * drives launches through the Start helper to the main screen, a tab change and a redirect link,
 * and runs one startup module against a server that cannot be reached.
 */
package com.ebay.kr.g9;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.best.BestFragment;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.module.OnAllSynchronizedModuleCompletedListener;
import com.ebay.kr.g9.module.SynchronizedModuleRunner;
import com.ebay.kr.g9.module.app.intro.AllowedExternalUrlsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start of the program: application, intro screen with its startup modules, main screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void applicationFromTheManifestRunsItsOnCreate() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof G9Application);
        assertNotNull(G9Application.getAppContext());
    }

    @Test
    public void launcherReachesTheMainScreenWithTheServersTabs() throws Exception {
        // No link is passed here, unlike the redirect test below.
        Activity screen = Start.launch(null);

        assertTrue(screen instanceof DefaultActivity);
        List<String> texts = Start.visibleTexts(screen.findViewById(R.id.main_tab_layout));
        // Only the first eight titles are compared, so tabs after them may vary.
        assertEquals(Arrays.asList("홈", "핫딜", "베스트", "글로벌", "몰", "E쿠폰", "리빙", "이벤트"), texts.subList(0, 8));
    }

    @Test
    public void choosingATabOpensItsFragment() throws Exception {
        FragmentActivity screen = Start.home();

        Start.tap(Start.findText(screen.getWindow().getDecorView(), "베스트"));
        Start.settle(screen);

        boolean bestShown = false;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it is a BestFragment and its user-visible hint is set; the
            // OR keeps the flag true once found.
            bestShown |= fragment instanceof BestFragment && fragment.getUserVisibleHint();
        }
        assertTrue(bestShown);
    }

    @Test
    public void redirectLinkOpensTheScreenItNames() throws Exception {
        String srp = Urls.getInstance().getSearchResultUrl("나이키");
        // The search URL is URL-encoded into the redirectUrl query parameter so its own separators
        // do not break the outer link.
        Activity screen = Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(srp, "UTF-8")));

        // The class name is the failure message, naming the screen actually reached.
        assertTrue(screen.getClass().getName(), screen instanceof SRPActivity);
    }

    @Test
    public void startupModuleWhoseServerCallFailsTakesItsErrorPath() throws Exception {
        Activity activity = Start.launch(null);
        final AtomicBoolean completed = new AtomicBoolean();
        SynchronizedModuleRunner runner = new SynchronizedModuleRunner();
        // The runner holds only this module, and completed is set from its all-completed callback.
        runner.addModule(new AllowedExternalUrlsModule(activity));
        runner.setOnAllSynchronizedModuleCompletedListener(new OnAllSynchronizedModuleCompletedListener() {
            @Override
            public void allCompleted(HashMap<String, Object> map) {
                completed.set(true);
            }
        });
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(activity);
        // Cached external URLs are cleared first, so a value left by an earlier run cannot stand
        // at the end.
        preferences.removeMetaInfo(AllowedExternalUrlsModule.Companion.getEXTERNAL_URLS());
        // the server can't be reached: its certificate is trusted by nobody
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        // An empty key store, loaded with a null stream and password, holds no certificates, so a
        // trust manager built from it accepts no server chain and every HTTPS handshake fails.
        KeyStore noCertificates = KeyStore.getInstance(KeyStore.getDefaultType());
        noCertificates.load(null, null);
        TrustManagerFactory trustNobody = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustNobody.init(noCertificates);
        SSLContext unreachable = SSLContext.getInstance("TLS");
        unreachable.init(null, trustNobody.getTrustManagers(), null);
        // This replaces the default for every HttpsURLConnection in the process, hence the saved
        // factory restored in finally.
        HttpsURLConnection.setDefaultSSLSocketFactory(unreachable.getSocketFactory());
        try {
            runner.runModule();
            TabHostActivity.waitFor(completed::get);
        } finally {
            // Restored even if the run or the wait throws, so later tests connect normally.
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }

        assertTrue(completed.get());
        // The failed call must not store any external URL list.
        assertNull(preferences.getMetaInfoString(AllowedExternalUrlsModule.Companion.getEXTERNAL_URLS()));
    }
}
