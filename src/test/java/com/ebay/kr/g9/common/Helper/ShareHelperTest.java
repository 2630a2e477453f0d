/*
 * Runs the share flow on a bare Activity. SharePageHelper resolves a promotion page URL to its
 * title and short link, the two are joined with a newline, and ShareHelper wraps that text in a
 * send intent inside a system chooser.
 */
package com.ebay.kr.g9.common.Helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing a page: SharePageHelper finds the page's title and short link, and ShareHelper hands
 * them to the system share sheet as text.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void pageIsSharedAsTitleAndShortLink() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SharePageHelper sharePageHelper = new SharePageHelper(page);
        // The one-element array lets the anonymous listener store its result, since an anonymous
        // class can only capture effectively final locals.
        final SharePageHelper.SharePageInfo[] found = new SharePageHelper.SharePageInfo[1];
        // getShareInfo has to call after() before it returns, because found[0] is read right away
        // with no waiting.
        sharePageHelper.getShareInfo(Urls.getInstance().getHostURL() + "/Promotion.htm#/Promotion/DailyAttendNew",
                sharePageHelper.new OnSharePageListener() {
                    @Override
                    public void after(SharePageHelper.SharePageInfo shareInfo) {
                        found[0] = shareInfo;
                    }
                });
        String text = found[0].baseTitle + "\n" + found[0].shortUrl;
        assertEquals("출석체크 - G9모바일\nhttp://short.example/ku8C", text);

        // The title argument is empty because the text already carries the title and the link.
        new ShareHelper(page).showShareDialog("", text);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser holds the actual send intent in EXTRA_INTENT, so the type and text are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
