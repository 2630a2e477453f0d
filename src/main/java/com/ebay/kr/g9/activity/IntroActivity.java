/*
 * Runs the startup splash screen. onCreate starts the layered intro animation, checks Google Play
 * services, resets navigation, creates the preference helper and fetches a push token if none is
 * stored. onResume waits 500 ms, then runs a batch of startup modules through
 * SynchronizedModuleRunner. When they all complete, the result map's notice entries decide whether
 * DefaultActivity opens with notice extras. Before launching, a Firebase dynamic link, or else the
 * incoming intent's data URI, is attached as DEEP_LINK. The target then starts after a delay that
 * keeps the intro visible for at least about one second, and this activity finishes.
 */
package com.ebay.kr.g9.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.ImageView;

import com.ebay.kr.PdsTracker;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.defaults.DefaultActivity;
import com.ebay.kr.g9.activity.interfaces.AlertDialogInterface;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.module.OnAllSynchronizedModuleCompletedListener;
import com.ebay.kr.g9.module.SynchronizedModuleRunner;
import com.ebay.kr.g9.module.app.home.CashbackTagModule;
import com.ebay.kr.g9.module.app.home.GetHomeModule;
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;
import com.ebay.kr.g9.module.app.home.PromotionTagModule;
import com.ebay.kr.g9.module.app.intro.AllowedExternalUrlsModule;
import com.ebay.kr.g9.module.app.intro.AppIntroModule;
import com.ebay.kr.g9.module.app.intro.AppNoticeModule;
import com.ebay.kr.g9.module.app.intro.BigSmileSettingModule;
import com.ebay.kr.g9.module.app.intro.GetDefaultHomeTapModule;
import com.ebay.kr.g9.module.app.intro.GetGlobalSpecialTabModule;
import com.ebay.kr.g9.module.app.intro.GetHotDealCategoryMenuListModule;
import com.ebay.kr.g9.module.app.intro.GetMallSpecialTabModule;
import com.ebay.kr.g9.module.app.intro.InitThemeBannerModule;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Date;
import java.util.HashMap;

public class IntroActivity extends BaseActivity implements AlertDialogInterface {

    private static final String LOG_TAG = "IntroActivity";
    /**
     * Assigned in init. It stays null if the navigator reset throws, and onResume then skips
     * module loading because init has already started opening the main screen.
     */
    private SharedPreferenceHelper sharedPreferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        // The boolean result is not used here; when services are unavailable and an error dialog
        // exists, dismissing that dialog finishes this activity.
        checkGooglePlayService(this);

        ImageView ivIntro = findViewById(R.id.iv_intro);
        // The iv_intro background must be a LayerDrawable whose layer at index 1 is an
        // AnimationDrawable, otherwise one of these casts throws and onCreate fails.
        LayerDrawable layerDrawable = (LayerDrawable)ivIntro.getBackground();
        AnimationDrawable animationDrawable = (AnimationDrawable)layerDrawable.getDrawable(1);
        animationDrawable.start();

        PdsTracker.getInstance().init(this, "http://pds.store.example/store");

        // init must run here because onCreate precedes onResume, which reads the helper this
        // creates.
        init();
        setPushToken();
    }

    private void init() {
        try {
            Navigator.getInstance().reset();

            sharedPreferenceHelper = new SharedPreferenceHelper(this);

            // 카테고리 헬퍼
            CategoryHelper.getInstance();

        } catch (Exception ex) {
            // Any setup failure falls back to opening the main screen after 1000 ms.
            EbayLog.e(LOG_TAG, Log.getStackTraceString(ex));
            openMainActivityAndFinish(1000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null means init failed before creating the helper, so no modules are run.
        if (sharedPreferenceHelper == null) {
            return;
        }

        // Taken before the 500 ms post below, so the measured time includes that wait.
        final Date startDt = new Date();

        // Every module gets this activity, and several share the same preference helper; the
        // completion listener gets one map holding their combined results.
        final SynchronizedModuleRunner runner = new SynchronizedModuleRunner();
        runner.addModule(new AppIntroModule(this, (ImageView) findViewById(R.id.iv_splash)));
        runner.addModule(new AllowedExternalUrlsModule(this));
        runner.addModule(new BigSmileSettingModule(this));
        runner.addModule(new CashbackTagModule(this));
        runner.addModule(new InitThemeBannerModule(this));
        runner.addModule(new AppNoticeModule(this, sharedPreferenceHelper));
        runner.addModule(new GetHotDealCategoryMenuListModule(this, sharedPreferenceHelper));
        runner.addModule(new GetDefaultHomeTapModule(this, sharedPreferenceHelper));
        runner.addModule(new GetGlobalSpecialTabModule(this, sharedPreferenceHelper));
        runner.addModule(new GetMallSpecialTabModule(this, sharedPreferenceHelper));
        runner.addModule(new PromotionTagModule(this));
        runner.addModule(new GetMyFavoriteModule(this));
        runner.addModule(new GetHomeModule(this, sharedPreferenceHelper));
        runner.setOnAllSynchronizedModuleCompletedListener(new OnAllSynchronizedModuleCompletedListener() {
            @Override
            public void allCompleted(HashMap<String, Object> map) {
                map.get("key_notice_title");
                // These values are later cast to Integer and String, so any other stored type
                // would throw a ClassCastException.
                Object noticeSeq = map.get("key_notice_seq");
                Object noticeURL = map.get("key_notice_url");
                Object noticeContent = map.get("key_notice_content");

                int intro_delay_time;
                Date currDt = new Date();
                long diff = currDt.getTime() - startDt.getTime();

                // Example: modules finish 1200 ms after startDt, so the delay is 0; they finish at
                // 800 ms, so 1000 ms more is waited, launching about 1800 ms after startDt.
                if (1000L < diff) {
                    intro_delay_time = 0;
                } else {
                    intro_delay_time = 1000;
                }

                // The notice popup extras are added only when seq, URL and content are all
                // present; if any is missing, a plain launch is used.
                if (noticeSeq !=null && noticeURL != null && noticeContent !=null) {
                    openMainActivityWithNoticePopupAndFinish((Integer) noticeSeq, (String) noticeURL, (String) noticeContent, intro_delay_time);
                } else {
                    openMainActivityAndFinish(intro_delay_time);
                }
            }
        });

        Handler handler = new Handler();
        // Module loading starts 500 ms after resume rather than immediately.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                runner.runModule();
            }

        }, 500L);
    }

    @Override
    protected void onLogout() {

    }

    @Override
    public PopupViewContainer getPopupViewContainer() {
        return null;
    }

    @Override
    protected void configure() {

    }

    @Override
    protected void processIntent(final Intent intent) {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.intro, menu);
        } catch (Exception ex) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(ex));
        }

        return true;
    }

    @Override
    public void alertDialogOKClicked(Object sender) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The delay is handed on to Handler.postDelayed, which counts milliseconds, so 1000 means one
     * second.
     */
    protected void openMainActivityAndFinish(int delaySeconds) {
        chekDeepLinkAndOpenActivity(getMainActivity(), delaySeconds);
    }

    protected void openMainActivityWithNoticePopupAndFinish(int noticeSeq, String noticeURL, String noticeContent, int delaySeconds) {
        Intent intent = getMainActivity();
        intent.putExtra("appNoticeSeq", noticeSeq);
        intent.putExtra("noticeURL", noticeURL);
        intent.putExtra("noticeContent", noticeContent);
        chekDeepLinkAndOpenActivity(intent, delaySeconds);
    }

    /**
     * Builds the DefaultActivity intent. OPENER records this class name and HOME_URL is the full
     * home URL built from the Urls home path.
     */
    private Intent getMainActivity() {
        Urls urls = Urls.getInstance();
        Intent intent = new Intent(this, DefaultActivity.class);
        intent.putExtra("OPENER", this.getClass().getName());
        intent.putExtra("HOME_URL", Urls.getUrlFromPath(urls.Home));
        return intent;
    }

    /**
     * The raw data URI is captured first so it can serve as the fallback when Firebase resolves no
     * dynamic link.
     */
    private void chekDeepLinkAndOpenActivity(final Intent intent, final int delaySeconds) {
        Intent outerIntent = getIntent();

        final Uri deepLink = outerIntent.getData();
        FirebaseDynamicLinks.getInstance().getDynamicLink(outerIntent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri realLink = deepLink;
                        // A resolved dynamic link takes priority over the raw URI.
                        if (pendingDynamicLinkData != null) {
                            realLink = pendingDynamicLinkData.getLink();
                        }

                        // With neither link available, no DEEP_LINK extra is added.
                        if (realLink != null) {
                            intent.putExtra("DEEP_LINK", realLink.toString());
                        }

                        openDelayedActivity(intent, delaySeconds);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed lookup still opens the target, just without DEEP_LINK, so
                        // startup never stalls here.
                        openDelayedActivity(intent, delaySeconds);
                    }
                });
    }

    private void openDelayedActivity(final Intent intent, int delaySeconds) {
        android.os.Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(intent);
                // Finishing right after starting removes the intro from the back stack, so Back
                // from the main screen does not return here.
                finish();
            }

        }, delaySeconds);
    }

    private void setPushToken() {
        final SharedPreferences SHARED_PREF = PreferenceManager
                .getDefaultSharedPreferences(this);
        String msg = SHARED_PREF.getString("pref_push_token", null);

        // A fetch happens only when no token is stored, and an empty string counts as none.
        if (TextUtils.isEmpty(msg)) {
            // push token is null
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            if (!TextUtils.isEmpty(newToken)) {
                                // commit writes synchronously. Empty tokens are not stored, so the
                                // next launch tries again.
                                SHARED_PREF.edit().putString("pref_push_token", newToken).commit();
                            }
                        }
                    });
        }

    }

    /**
     * Returns true only for SUCCESS. getErrorDialog may return null, and then nothing is shown and
     * the activity carries on.
     */
    public boolean checkGooglePlayService(Activity activity) {
        boolean isAvailable = false;
        Integer resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        if (resultCode == ConnectionResult.SUCCESS) {
            isAvailable = true;
        } else {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 0);

            if (dialog != null) {
                dialog.show();

                // The dismiss listener is attached after show(), which still takes effect because
                // dismissal happens later.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }

        return isAvailable;
    }

}
