package com.ebay.kr.g9;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.body.best.BestFragment;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        Activity screen = Start.launch(null);

        assertTrue(screen instanceof DefaultActivity);
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertEquals(Arrays.asList("홈", "핫딜", "베스트", "글로벌", "몰", "E쿠폰", "리빙", "이벤트"), texts.subList(0, 8));
    }

    @Test
    public void choosingATabOpensItsFragment() throws Exception {
        FragmentActivity screen = (FragmentActivity) Start.launch(null);

        findText(screen.getWindow().getDecorView(), "베스트").performClick();
        Start.settle(screen);

        boolean bestShown = false;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            bestShown |= fragment instanceof BestFragment && fragment.getUserVisibleHint();
        }
        assertTrue(bestShown);
    }

    @Test
    public void redirectLinkOpensTheScreenItNames() throws Exception {
        String srp = Urls.getInstance().getSearchResultUrl("나이키");
        Activity screen = Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(srp, "UTF-8")));

        assertTrue(screen.getClass().getName(), screen instanceof SRPActivity);
    }

    private static View findText(View view, String text) {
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
}
