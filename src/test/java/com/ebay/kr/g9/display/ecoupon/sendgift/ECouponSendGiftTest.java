package com.ebay.kr.g9.display.ecoupon.sendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.sub.LoginRequiredActivity;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * The gift link of an e-coupon opens the login-required screen with the gift card of the server's coupon, and
 * once the card is sent the complete page follows; there "yes" reports the gift to the server and goes on to the
 * user's e-coupon page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ECouponSendGiftTest {

    private static Activity open(String page) throws Exception {
        String url = Urls.getInstance().getHostURLForSSL() + "/Simple.htm#/MyPage/" + page;
        return Start.launch(Uri.parse("g9mobile://redirect?redirectUrl=" + URLEncoder.encode(url, "UTF-8")));
    }

    @Test
    public void giftLinkShowsTheCouponCard() throws Exception {
        Activity screen = open("ECouponSendGift/1000016/5001");

        assertTrue(screen.getClass().getName(), screen instanceof LoginRequiredActivity);
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("스타커피 아메리카노 T 교환권"));
        assertTrue(texts.toString(), texts.contains("쿠폰번호 C5001"));
        assertTrue(texts.toString(), texts.contains("스타커피 전 매장"));
        assertTrue(texts.toString(), texts.contains("스타커피"));

        // sent by MMS: back from the message app, the gift's complete page opens
        Start.tap(screen.findViewById(R.id.btn_ecoupon_sendgift_mms));
        ShadowActivity.IntentForResult mms = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(mms.intent.getStringExtra(Intent.EXTRA_TEXT).contains("쿠폰번호 : C5001"));
        // the message carries the captured card at half its size
        View card = screen.findViewById(R.id.ll_ecoupon_sendgift_card_wrapper);
        Bitmap sent = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "capture.jpg").getPath());
        assertEquals(mms.intent.getParcelableExtra(Intent.EXTRA_STREAM).toString(), card.getHeight() / 2, sent.getHeight());
        shadowOf(screen).receiveResult(mms.intent, Activity.RESULT_OK, null);
        assertEquals(Urls.getInstance().getHostURL() + "/Simple.htm#/MyPage/ECouponSendGiftComplete/1000016/5001",
                shadowOf(screen).getNextStartedActivity().getStringExtra("HOME_URL"));
    }

    @Test
    public void completeYesGoesToTheUsersECoupons() throws Exception {
        Activity screen = open("ECouponSendGiftComplete/1000016/5001");

        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("네, 선물했어요") && texts.contains("아니요"));
        Start.tap(screen.findViewById(R.id.ll_ecoupon_sendgift_yes_btn));
        Intent next = Start.settle(screen);
        assertEquals(LoginRequiredActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Urls.getInstance().getHostURLForSSL() + "/Simple.htm#/MyPage/MyECoupon", next.getStringExtra("HOME_URL"));
        assertNull(ShadowToast.getTextOfLatestToast()); // no "failed" toast: the server took the report
    }
}
