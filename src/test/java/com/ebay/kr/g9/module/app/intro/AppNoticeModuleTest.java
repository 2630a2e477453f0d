package com.ebay.kr.g9.module.app.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.module.OnSynchronizedModuleCompletedListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A notice is handed to the main screen until its number is stored as lastAppNoticeSeq (which the
 * notice popup does when it closes); then the same notice is not handed on again, a new one is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppNoticeModuleTest {

    /** Runs the module against a notice reply with this number and returns what it hands on. */
    private Map<String, Object> run(SharedPreferenceHelper prefs, final int seq) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppNoticeModule module = new AppNoticeModule(context, prefs);
        Field api = AppNoticeModule.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(module, new G9ApiService(context) {
            @Override
            public void getCurrentMobileAppNotice(JsonObjectCallback callback) {
                try {
                    callback.success(new JSONObject().put("IsSuccess", true).put("AppNoticeSeq", seq).put("Title", "공지")
                            .put("NoticeURL", "http://m.shop.example/Notice").put("NoticeContent", "http://image.shop.example/notice.png"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        final Map<String, Object> handed = new HashMap<>();
        module.setOnServiceTaskCompletedListener(new OnSynchronizedModuleCompletedListener() {
            @Override
            public void completed(int id, HashMap<String, Object> extras) {
                handed.putAll(extras);
            }
        });
        module.run();
        return handed;
    }

    @Test
    public void noticeIsHandedOnUntilSeen() throws Exception {
        SharedPreferenceHelper prefs = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());

        Map<String, Object> first = run(prefs, 7);
        assertEquals(7, first.get(AppNoticeModule.KEY_NOTICE_SEQ));
        assertEquals("http://m.shop.example/Notice", first.get(AppNoticeModule.KEY_NOTICE_URL));

        prefs.setMataInfoInt("lastAppNoticeSeq", 7);
        assertFalse(run(prefs, 7).containsKey(AppNoticeModule.KEY_NOTICE_SEQ));
        assertEquals(8, run(prefs, 8).get(AppNoticeModule.KEY_NOTICE_SEQ));
    }
}
