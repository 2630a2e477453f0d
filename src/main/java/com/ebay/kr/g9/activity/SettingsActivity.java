/*
 * Android preference screen for the logged-in user's settings: auto-login, push and silent
 * notifications, the image cache and clearing it, app version with an install link, and support
 * email and phone. onCreate binds the checkbox preferences, syncs them from session and stored
 * values, then starts server requests for the latest version and the session state. onResume
 * registers one shared-preference listener that routes each changed key to a handler; the handler
 * calls the server and, on failure, setFaile flips the checkbox back while the listener is
 * detached. Logout runs through these handlers in a chain: unchecking auto-login unregisters it,
 * which unchecks notifications, which unregisters them and ends in gotoHome while redirectToLogin
 * is set. The screen is started for a result and reports back through result codes when it sends
 * the user to login or home.
 */
package com.ebay.kr.g9.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.AppSession;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.ConfirmDialogInterface;
import com.ebay.kr.g9.common.Constants;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.UserModel;
import com.ebay.kr.g9.module.member.authentication.RefreshSessionResult;
import com.ebay.kr.g9.settings.AppVersionPreference;
import com.ebay.kr.g9.settings.LoginPreference;
import com.ebay.kr.g9.web.TransactionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Implements ConfirmDialogInterface so it can be its own dialog target, with the tag string
 * choosing the action, and TransactionCallback so doPostTransaction can receive the latest-version
 * HTTP response.
 */
public class SettingsActivity extends PreferenceActivity implements ConfirmDialogInterface, TransactionCallback {

    /**
     * Each key here is both the string the change listener compares against and the key passed to
     * findPreference, so renaming one needs the matching preference key to change with it.
     */
    public static final String CHECK_PERMISSION_USE_CAMERA = "pref_permission_use_camera";
    public static final String CHECK_PERMISSION_USE_ALBUM = "pref_permission_use_album";
    /**
     * Meta-info flag set once the user has toggled the image-cache option; while it is false,
     * onCreate forces that checkbox on.
     */
    public static final String IS_CLICKED_USE_IMAGE_CACHE = "isclicked_use_image_cache";
    public static final String CHECK_AUTO_LOGIN_YN = "pref_autologin_yn";
    public static final String CHECK_NOTIFICATION_YN = "chkNotificationYN";
    public static final String CHECK_NOTIFICATION_SILENT_YN = "chkNotificationSilentYN";
    public static final String CHECK_USE_IMAGE_CACHE = "pref_use_image_cache";
    public static final String CHECK_CLEAR_CACHE = "pref_clear_cache";
    public static final String EMAIL_KEY = "pref_email";

    /**
     * Key of the install button that doPostTransaction adds at most once, since it looks the key
     * up before adding.
     */
    public static final String INSTALL_BUTTON_KEY = "installButtonKey";

    private Preference emailPref;
    private AppVersionPreference appVersionPreference;
    private LoginPreference loginPreference;

    private CheckBoxPreference autologinYNPreference;
    private CheckBoxPreference chkNotiPref;
    private CheckBoxPreference chkNotiSilentPref;
    private CheckBoxPreference chkImageCachePref;
    private CheckBoxPreference chkClearCachePref;
    private CheckBoxPreference chkPermissionUseAlbum;
    private CheckBoxPreference chkPermissionUseCamera;

    private UserHelper userHelper;
    private G9ApiService apiService;

    /**
     * SharedPreferences holds registered listeners only weakly, so this field keeps the listener
     * alive between onResume and onPause; initListener builds it but does not register it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener = null;

    private SharedPreferenceHelper sharedPreferenceHelper;

    private static final String LOG_TAG = "SettingsActivity";

    /**
     * 로그아웃 후 알림/자동로그인 해제 처리가 끝나면 홈으로 이동해야 하는지 여부
     */
    private boolean redirectToLogin = false;

    /**
     * The context must be an Activity or the cast throws; the caller gets this screen's result
     * under REQUEST_CODE_COMMON, such as the redirect set by gotoLoginAndFinish.
     */
    public static void open(Context context){
        Intent intent = new Intent(context, SettingsActivity.class);
        ((Activity)context).startActivityForResult(intent, Constants.REQUEST_CODE_COMMON);
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		try{
	        // Window features must be requested before the content is set, so this runs ahead of
	        // super.onCreate and addPreferencesFromResource.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        addPreferencesFromResource(R.xml.preferences);

	        // Initialize the default values - if this is the first time run,
	        // set all preferences to default values
	        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

	        // Padding and dividers are removed from the preference list, presumably so custom row
	        // layouts control their own spacing.
	        ListView lv = getListView();
	        lv.setPadding(0, 0, 0, 0);
	        lv.setDivider(null);

	        userHelper = new UserHelper(this);
	        apiService = new G9ApiService(this);

	        sharedPreferenceHelper = new SharedPreferenceHelper(this);

	        loginPreference = (LoginPreference)findPreference("pref_login_preference");
	        autologinYNPreference = (CheckBoxPreference) findPreference("pref_autologin_yn");

	        appVersionPreference = (AppVersionPreference) findPreference("pref_app_version");
	        chkNotiPref = (CheckBoxPreference) findPreference("chkNotificationYN");
	        chkNotiSilentPref = (CheckBoxPreference) findPreference("chkNotificationSilentYN");

	        chkImageCachePref = (CheckBoxPreference) findPreference(CHECK_USE_IMAGE_CACHE);
	        chkClearCachePref = (CheckBoxPreference) findPreference(CHECK_CLEAR_CACHE);

	        chkPermissionUseAlbum = (CheckBoxPreference) findPreference(CHECK_PERMISSION_USE_ALBUM);
	        chkPermissionUseCamera = (CheckBoxPreference) findPreference(CHECK_PERMISSION_USE_CAMERA);
	        emailPref = findPreference(EMAIL_KEY);

	        // Until the user has changed the image-cache option once, the checkbox is shown on
	        // regardless of what is stored.
	        if (!sharedPreferenceHelper.getMetaInfoBoolean(IS_CLICKED_USE_IMAGE_CACHE, false)) {
	            chkImageCachePref.setChecked(true);
	        }

	        // Only creates the listener; it is registered in onResume, so the setChecked and
	        // editor writes in the init steps below do not fire any server calls.
	        initListener();

	        initLoginSettings();
	        initNotificationSettings();
	        initImageCacheSettings();

	        updateAppVersion();

	        // Runs after initNotificationSettings so the server's answer can override the locally
	        // derived notification checkboxes.
	        refreshSession();
		}
		catch(Exception e) {
			// Any failure during setup is only logged, leaving the screen with whatever was bound
			// before the exception.
			EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
    }

    private void initListener()
	{
		// Tapping the email row opens a chooser of mail apps; the message/rfc822 type limits it to
		// apps that handle mail, prefilled with the support address and empty subject and body.
		emailPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"help@shopapp.example"});
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				i.putExtra(android.content.Intent.EXTRA_TEXT,   "");
				startActivity(Intent.createChooser(i, "이메일 보내기"));
				return true;
			}
		});

    	// Set up a listener whenever a key changes
        sharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
            {
            	// While refreshSession is applying server values, changes are ignored so
            	// unchecking boxes there does not send unregister requests back to the server.
            	if(!isRefreshSessionProcessing){
                    if(key.equals(CHECK_AUTO_LOGIN_YN))
                    {
                    	onAutoLoginPreferenceChanged();
                    }
                    else if(key.equals(CHECK_NOTIFICATION_YN)) //푸시알림
                    {
                    	onNotificationPreferenceChanged();
                    }
                    else if(key.equals(CHECK_NOTIFICATION_SILENT_YN)) //조용한 알람
                    {
                    	onNotificationSilentPreferenceChanged();
                    }
                    else if(key.equals(CHECK_USE_IMAGE_CACHE)) //이미지 캐시 사용
    				{
    					onUseImageCachePreferenceChanged();
    				}
                    else if(key.equals(CHECK_CLEAR_CACHE)) //캐시 지우기
    				{
                    	onClearCachePreferenceChanged();
    				}
                    else if(key.equals(CHECK_PERMISSION_USE_ALBUM)) //권한설정 - 앨범
    				{
                    	onPermissionUseAlbumChanged();
    				}
                    else if(key.equals(CHECK_PERMISSION_USE_CAMERA)) //권한설정 - 카메라
    				{
                    	onPermissionUseCameraChanged();
    				}
            	}
            }
        };
    }

	/**
	 * 설정화면의 로그인정보와 알림설정 초기화
	 */
	private void initLoginSettings()
	{
		// When logged in, notification options can only be used if auto-login is checked, matching
		// the enable and disable done in onAutoLoginPreferenceChanged.
		UserModel model = AppSession.currentUser;

		if(AppSession.loggedIn){//로그인 상태

			loginPreference.setUsername(model.getName());
			loginPreference.setLoggedIn(true);

			if(autologinYNPreference.isChecked()){
				chkNotiPref.setEnabled(true);
				chkNotiSilentPref.setEnabled(true);
            }else{
            	chkNotiPref.setEnabled(false);
            	chkNotiSilentPref.setEnabled(false);
            }
		}else{
			// Not logged in: the screen finishes with a login redirect, though the rest of
			// onCreate still runs after this returns.
			gotoLoginAndFinish();
		}
	}

	public void gotoHome()
	{
		// Navigation happens only when the user dismisses the logout notice, not when the dialog
		// appears.
		Util.showDialog(this, "로그아웃 되었습니다.", "ShopApp", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getContext is used because inside this listener "this" is the click listener,
				// not the activity.
				Navigator.getInstance().go(Urls.getInstance().getHostURL() + "/"+Urls.getInstance().Home, getContext());
			}
		});
	}

    //로그인 버튼이 클릭되었을 때 호출되는 기본함수
    public void onLoginButtonClicked(View v){
    	// Opens the login page and closes settings; onActivityResult reloads this screen when
    	// login succeeds under REQUEST_CODE_COMMON.
    	Navigator.getInstance().go(Urls.getInstance().getLoginURL(), this);
    	finish();
    }

    public void onLogoutButtonClicked(View v){
    	// 로그아웃 확인창에서 예를 선택하면 로그아웃 요청, 응답으로 성공 받으면 gotoHome으로 이동
    	showConfirmDialog(getString(R.string.logout_confirm_msg), "ShopApp",
                new ConfirmDialogInterface() {
                    public void confirmDialogNoClicked(Object tag) {}
                    public void confirmDialogYesClicked(Object tag) {
                		// The server logout runs only after the user confirms; a failure is only
                		// logged and the screen stays as it was.
                		apiService.logout(new JsonObjectCallback(){
                			public void success(JSONObject response) {
                				// With auto-login on, unchecking it fires the listener, whose
                				// unregister chain ends in gotoHome because redirectToLogin is set
                				// here; disabling the box keeps the user from rechecking it
                				// meanwhile.
                				if(autologinYNPreference.isChecked()){
                                    autologinYNPreference.setChecked(false);
                                    autologinYNPreference.setEnabled(false);
                                    redirectToLogin = true;
                				}
                				else
                				{
                            		// Without auto-login there is nothing to unregister, so the
                            		// logout notice is shown at once.
                            		gotoHome();
                				}
                			}
                			public void fail(VolleyError e) {
                                EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                			}
                		});
                    }
                },
                null);
    }

	private void initImageCacheSettings()
	{
		//디폴트값 설정
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Writes true only when the key has never been stored, so an earlier choice of false is
		// kept.
		if(!pref.contains(CHECK_USE_IMAGE_CACHE))
		{
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(CHECK_USE_IMAGE_CACHE, true);
			editor.commit();
		}

		// Clearing the cache is offered only while the image cache is in use.
		if(chkImageCachePref.isChecked())
		{
			 chkClearCachePref.setEnabled(true);
		}
		else
		{
			chkClearCachePref.setEnabled(false);
		}
	}

    private void onClearCachePreferenceChanged()
    {
    	// The clear-cache checkbox acts as a button: checking it asks for confirmation, and
    	// unchecking it does nothing.
    	if(chkClearCachePref.isChecked())
    	{
    		this.showConfirmDialog(getResources().getString(R.string.delete_confirm_msg), "경고",
					new ConfirmDialogInterface() {
	                public void confirmDialogNoClicked(Object tag) {}
	                public void confirmDialogYesClicked(Object tag) {
	                    // 현재 내부 저장소의 캐시 데이터를 삭제한다.
	                    WebView webView = new WebView(SettingsActivity.this);
	                    webView.clearCache(true);

	                    // UIL ImageLoader Caching 데이터를 삭제한다.
	                    ImageLoader.getInstance().clearMemoryCache();
	                    ImageLoader.getInstance().clearDiskCache();

	                    showToastMessage("삭제되었습니다.");
	                }
	            },
	            null);
    		// Reset right away, without waiting for the dialog; this fires the listener again, but
    		// the unchecked case does nothing.
    		chkClearCachePref.setChecked(false);
    	}
    }

    /*
     * 이미지 캐시 사용 설정 변경을 안내하고 캐시 지우기 항목의 활성화 여부를 갱신한다.
     */
    private void onUseImageCachePreferenceChanged()
    {
		Util.showDialog(this, "이미지 캐시 정책이 변경되었습니다.\n변경된 정책을 적용하려면 앱을 재시작해주세요.", "ShopApp 이미지 캐시 설정 안내");

    	// Both branches set the clicked flag, so after any toggle onCreate stops forcing the
    	// checkbox on; the new policy itself takes effect only after a restart, as the dialog
    	// says.
    	if(chkImageCachePref.isChecked())
    	{
    		chkClearCachePref.setEnabled(true);
    		sharedPreferenceHelper.setMetaInfoBoolean(IS_CLICKED_USE_IMAGE_CACHE, true);
    	}
    	else
    	{
    		chkClearCachePref.setEnabled(false);
    		sharedPreferenceHelper.setMetaInfoBoolean(IS_CLICKED_USE_IMAGE_CACHE, true);
    	}
    }

    //조용한 알람 설정 - 푸시알림이 설정되어 있을 때만 허용
    private void onNotificationSilentPreferenceChanged(){

    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    	// Reads the stored push value rather than the checkbox; if push is off, a silent-mode
    	// check is undone at once, and that second change is a no-op since push is still off.
    	boolean notificationYN = pref.getBoolean(CHECK_NOTIFICATION_YN, false);

		if(!notificationYN)
		{
			chkNotiSilentPref.setChecked(false);
		}
    }

    //푸시 알림 등록 설정
    private void onNotificationPreferenceChanged(){
    	// Server registration comes first; the device-side registration and the consent notice
    	// with today's date follow only on success.
    	if(chkNotiPref.isChecked())//등록
        {
    		apiService.registerNotification(new JsonObjectCallback() {
				@Override
				public void success(JSONObject response) {
			        new NotificationHelper(SettingsActivity.this).registerNotification();
					Util.showDialog(SettingsActivity.this, "1.전송자 : 샘플커머스\n2.수신동의 일자 : " + DateHelper.format("yyyy년 M월 d일", new Date()) + "\n3.처리 내용 : 수신동의 처리완료\n\n언제든지 APP 설정 > 알림설정에서 설정 변경 가능합니다.", "ShopApp 쇼핑 알림 서비스 안내");
				}
				@Override
				public void fail(VolleyError e) {
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                    // On failure the box returns to unchecked without triggering an unregister
                    // request.
                    setFaile(chkNotiPref);
				}
			});
        }
        else //해제
        {
        	apiService.unregisterNotification(new JsonObjectCallback() {
				@Override
				public void success(JSONObject response) {
	            	// Turning push off also clears silent mode, since silent mode is only allowed
	            	// with push on.
	            	chkNotiSilentPref.setChecked(false);
	                new NotificationHelper(SettingsActivity.this).unregisterNotification();
	                // During logout, redirectToLogin is set, so the consent notice is skipped and
	                // this is the last step before gotoHome.
	                if(!redirectToLogin)
	                {
						Util.showDialog(SettingsActivity.this, "1.전송자 : 샘플커머스\n2.수신거부 일자 : " + DateHelper.format("yyyy년 M월 d일", new Date()) + "\n3.처리 내용 : 수신거부 처리완료\n\n언제든지 APP 설정 > 알림설정에서 설정 변경 가능합니다.", "ShopApp 쇼핑 알림 서비스 안내");
	                }
	                else
	                {
	                	gotoHome();
	                }
				}
				@Override
				public void fail(VolleyError e) {
	            	chkNotiSilentPref.setChecked(false);
                    // A failed unregister returns the box to checked, while silent mode stays
                    // cleared.
                    setFaile(chkNotiPref);
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
				}
			});
        }
    }

    //자동로그인 설정
    private void onAutoLoginPreferenceChanged(){
    	if(autologinYNPreference.isChecked())
        {
            // Notification options become usable only after the server accepts auto-login; on
            // failure the box is flipped back.
            apiService.registerAutoLogin(new JsonObjectCallback() {
                @Override
                public void success(JSONObject response) {
                    chkNotiPref.setEnabled(true);
                    chkNotiSilentPref.setEnabled(true);
                }

                @Override
                public void fail(VolleyError e) {
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                    setFaile(autologinYNPreference);
                }
            });
        }
        else
        {
            apiService.unregisterAutoLogin(new JsonObjectCallback() {
                @Override
                public void success(JSONObject response) {
                    // If push is on, unchecking it here starts the notification unregister, and
                    // that callback calls gotoHome during logout; if push is already off, gotoHome
                    // is called here instead, so logout reaches home once either way.
                    if(chkNotiPref.isChecked())
                    {
                        chkNotiPref.setChecked(false);
                    }
                    else
                    {
                        if(redirectToLogin)
                        {
                            gotoHome();
                        }
                    }

                    // Notification options stay disabled while auto-login is off, as in
                    // initLoginSettings.
                    chkNotiPref.setEnabled(false);
                    chkNotiSilentPref.setEnabled(false);
                }

                @Override
                public void fail(VolleyError e) {
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
                    setFaile(autologinYNPreference);
                }
            });
        }
    }

    private void onPermissionUseCameraChanged()
    {
    }

    private void onPermissionUseAlbumChanged()
    {

    }

    /**
     * 카메라를 사용할 수 있는지 여부를 반환한다.
     */
    public static boolean getPermissionUseCamera(Context context)
    {
    	// The camera and album flags live in the helper's meta info, default to false when never
    	// set, and can be read or written without this screen open.
    	SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
    	return helper.getMetaInfoBoolean(CHECK_PERMISSION_USE_CAMERA, false);
    }

    /**
     * 앨범을 사용할 수 있는지 여부를 반환한다.
     */
    public static boolean getPermissionUseAlbum(Context context)
    {
    	SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
    	return helper.getMetaInfoBoolean(CHECK_PERMISSION_USE_ALBUM, false);
    }

    public static void setPermissionUseCamera(Context context, boolean isCheck)
    {
    	SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
    	helper.setMetaInfoBoolean(CHECK_PERMISSION_USE_CAMERA, isCheck);
    }

    public static void setPermissionUseAlbum(Context context, boolean isCheck)
    {
    	SharedPreferenceHelper helper = new SharedPreferenceHelper(context);
    	helper.setMetaInfoBoolean(CHECK_PERMISSION_USE_ALBUM, isCheck);
    }

    //설정화면으로 돌아오는 리디렉션 Url을 붙인 로그인 Url을 결과로 넘기고 종료한다.
    private void gotoLoginAndFinish()
    {
    	Intent data = new Intent();
    	// The return path is inserted before the first "#": a login URL of the form A#B becomes
    	// A?redirectUrl=<encoded /AppConfig>#B, and a URL without "#" is passed unchanged.
    	data.putExtra("redirectUrl", Urls.getInstance().getLoginURL().replaceFirst("#", "?redirectUrl=" + Urls.encode("/AppConfig") + "#"));
    	// The caller that opened this screen for a result gets the URL in the "redirectUrl" extra
    	// with ACTIVITY_RESULT_WEB_REDIRECT.
    	setResult(Constants.ACTIVITY_RESULT_WEB_REDIRECT, data);
    	finish();
    }

	private void initNotificationSettings()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		//로그인상태가 아닐때는 알림설정 Unregister 호출
		if(!userHelper.isLoggedIn())
		{
            new NotificationHelper(this).unregisterNotification();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(CHECK_NOTIFICATION_YN, false);
			editor.putBoolean(CHECK_NOTIFICATION_SILENT_YN, false);
			editor.commit();
		}
		else
		{
			UserModel user = userHelper.getUser();
			// With no user model nothing is written, and the checkboxes below show whatever was
			// stored before.
			if (user!=null)
			{
                // Push is on only when the user has both auto-login and notification set to "Y";
                // silent mode is left as stored in that case, and any other combination clears
                // both.
                if ("Y".equals(user.getAutoLoginYN()) && "Y".equals(user.getNotificationYN()))
                {
                    //알림설정
                	new NotificationHelper(this).registerNotification();
                    SharedPreferences.Editor editor = preferences.edit();
    				editor.putBoolean(CHECK_NOTIFICATION_YN, true);
                    editor.commit();
                }
                else
                {
                	new NotificationHelper(this).unregisterNotification();
    				SharedPreferences.Editor editor = preferences.edit();
    				editor.putBoolean(CHECK_NOTIFICATION_YN, false);
    				editor.putBoolean(CHECK_NOTIFICATION_SILENT_YN, false);
    				editor.commit();
                }
			}
		}

		CheckBoxPreference notificationYNPreference = (CheckBoxPreference) findPreference(CHECK_NOTIFICATION_YN);
		// The checkboxes are synced explicitly from the stored values written above.
		notificationYNPreference.setChecked(preferences.getBoolean(CHECK_NOTIFICATION_YN, false));
		chkNotiSilentPref.setChecked(preferences.getBoolean(CHECK_NOTIFICATION_SILENT_YN, false));
	}

    @Override
    protected void onResume() {
        // The listener is registered only while the screen is resumed, so it reacts only to
        // changes the user makes here.
        super.onResume();

        // Set up a listener whenever a key changes
        setPreferenceChangeListener(true);
    }

    private void updateAppVersion(){
        try {
        	PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows the installed version at once; the latest version fills in later when the
            // request returns, and a response without "Version" is only logged.
            this.appVersionPreference.setCurrentVersion(pinfo.versionName);

        	apiService.getCurrentAppVersion(new JsonObjectCallback() {
				@Override
				public void success(JSONObject response) {
			        try {
						appVersionPreference.setLatestVersion(response.getString("Version"));
					} catch (Exception e) {
	                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
					}
				}
				@Override
				public void fail(VolleyError e) {
                    EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
				}
			});
		} catch (Exception e) {
            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
    }

    @Override
    protected void onPause() {
        // Unregister the listener whenever a key changes
    	setPreferenceChangeListener(false);
        super.onPause();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    	// Closing a panel also detaches the listener, and only the next onResume attaches it
    	// again.
    	setPreferenceChangeListener(false);
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data)
    {
		// After a successful login, the screen is finished and restarted with the same intent so
		// onCreate rebuilds it in the logged-in state.
		if(requestcode == Constants.REQUEST_CODE_COMMON && resultcode == Constants.RESULT_CODE_LOGIN_SUCCESS)
		{
				findPreference("preference_account_info").setDefaultValue(sharedPreferenceHelper.getMetaInfoString("user_id"));

			finish();
			startActivity(getIntent());
		}
    	super.onActivityResult(requestcode, resultcode, data);
    }

    private void setPreferenceChangeListener(boolean bIsRegist)
    {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    	if(bIsRegist)
    		pref.registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    	else
    		pref.unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    //푸시알림/자동로그인 설정 같은 경우엔 실패하면 성공전 상태 유지
    private void setFaile(CheckBoxPreference checkPref)
    {
    	// The listener is detached around the flip so the revert does not send a new request; for
    	// example, when registering push fails, the box returns to unchecked without calling
    	// unregister.
    	setPreferenceChangeListener(false);
    	checkPref.setChecked(!checkPref.isChecked());
    	setPreferenceChangeListener(true);
    }

	public void showConfirmDialog(String message, String title, final ConfirmDialogInterface dialogVC, final Object param) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(message)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle(title)
	    .setCancelable(false)
	    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            if (dialogVC != null) dialogVC.confirmDialogYesClicked(param);
	        }
	    })
	    .setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	            if (dialogVC != null) dialogVC.confirmDialogNoClicked(param);
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	}

    /**
     * 이미지 캐시 삭제 목적. 멤버 변수가 더 사용될 때에는 태그값 추가하면 됨.
     */
    public void onImageCacheDeleteButtonClicked(View v)
    {
    	// This activity is the target, and the "delete_image_cache" tag routes the yes answer to
    	// confirmDialogYesClicked below.
    	showConfirmDialog(getResources().getString(R.string.delete_confirm_msg), "경고", this, "delete_image_cache");
    }

    @Override
    public void confirmDialogYesClicked(Object tag) {
        // After clearing the WebView and image loader caches, the screen returns
        // ACTIVITY_RESULT_SHOW_HOME and closes.
        if ("delete_image_cache".equals(tag))
        {
            // 현재 내부 저장소의 캐시 데이터를 삭제한다.
            WebView webView = new WebView(this);
            webView.clearCache(true);

            // UIL ImageLoader Caching 데이터를 삭제한다.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();

            showToastMessage("삭제되었습니다.");
            setResult(Constants.ACTIVITY_RESULT_SHOW_HOME);
            finish();
        }
    }

    @Override
    public void confirmDialogNoClicked(Object tag) {
		// For this tag, the stored flag and the checkbox are both set to the opposite of the
		// checkbox's current state, with the stored value written first.
		if("restart_in_cache_mode".equals(tag))
		{
			CheckBoxPreference chkImageCache = (CheckBoxPreference)findPreference("preference_image_cache_yn");
			sharedPreferenceHelper.setMetaInfoBoolean("preference_image_cache_yn", !chkImageCache.isChecked());
			chkImageCache.setChecked(!chkImageCache.isChecked());
		}
    }

	public void onInstallLatestVersionButtonClicked(View v){
		try {
			// "google" and any unknown market type open the Play Store page; the other named
			// market opens its store app by explicit component, so it fails when that app is
			// missing, and the exception is only logged.
			String marketType =getMarketType();
			if (marketType.equals("google"))
			{
		        // Launch the Play Store
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.ebay.kr.g9"));
				startActivity(intent);
			}
			else if (marketType.equals("skt"))
			{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");
				// The store app gets its product-view URI as bytes plus a requester id in extras.
				intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + "0000649676" + "/0").getBytes());
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

				startActivity(intent);
			}
			else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.ebay.kr.g9"));
				startActivity(intent);
			}

			} catch (Exception e) {
	            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
	}
	protected String getMarketType() {
		// Falls back to "google" when reading the application meta-data throws.
		String marketType = "google";
		try {
			marketType = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("marketType");
		} catch (Exception e) {
	          EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
		}
		return marketType;
	}

    public void onCustomerServiceClicked(View v)
    {
    	PackageManager pm = getPackageManager();
		// The dialer opens only on devices with telephony; ACTION_DIAL fills in the number without
		// placing the call, and other devices get no response to the tap.
		boolean deviceSupportsTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		if(deviceSupportsTelephony)
		{
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000"));
			startActivity(intent);
		}
    }

    public void showToastMessage(String m) {
        Toast.makeText(this, m, Toast.LENGTH_LONG).show();
    }

    public void setCurrentListJson(String listJson)
    {
    	// Stores the string under "fileList" in a separate private preferences file, apart from
    	// the default preferences used by the settings.
    	SharedPreferences pref = getSharedPreferences("CASHE", MODE_PRIVATE);

    	SharedPreferences.Editor edit = pref.edit();
    	edit.putString("fileList", listJson);
    	edit.commit();
    }

    /**
     * Gives anonymous listeners the activity as a Context, as in gotoHome.
     */
    public Context getContext() {
        return this;
    }

    @Override
    public void doPostTransaction(int id, Object res) {

    	// Only the latest-version request is handled; the summary shows the fetched version, and
    	// the install button is added when Util.isNewerVersion accepts it against the installed
    	// one.
    	if (id == Constants.REQUEST_CODE_GET_LATEST_APP_VERSION) {
			try {
				HttpResponse response = (HttpResponse) res;
				String str = EntityUtils.toString(response.getEntity());
				JSONObject obj = new JSONObject(str);
				Preference pref = findPreference("preference_latest_version");
				pref.setSummary(obj.getString("Version"));

				PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);

				if (Util.isNewerVersion(obj.getString("Version"), pinfo.versionName)) {
	              	Preference installLatestVersionButton = getPreferenceScreen().findPreference(INSTALL_BUTTON_KEY);
	  				// Repeated responses reuse the existing button instead of adding a second one.
	  				if (installLatestVersionButton == null) {
	  					installLatestVersionButton = new Preference(this);
	  					installLatestVersionButton.setKey(INSTALL_BUTTON_KEY);
	  					installLatestVersionButton.setLayoutResource(R.layout.setting_install_latest_version);
	  					getPreferenceScreen().addPreference(installLatestVersionButton);
	  				}
                }
				else{//새로운 버전이 아닐 때
					// Otherwise the summary shows the installed version instead of the fetched
					// one.
					pref.setSummary(pinfo.versionName);
				}
			} catch (Exception e) {
	            EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		}
    }

    /*
     * 하드웨어 키 동작 세팅
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the screen directly instead of passing through the default key handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	try{
        		this.finish();
                return false;
        	} catch(Exception e){}
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Written only inside refreshSession's success callback and read by the change listener to
     * skip handlers while server values are being applied.
     */
    private boolean isRefreshSessionProcessing = false;

    /**
     * 세션 정보를 갱신하고, 알림 수신 동의가 해제되어 있으면 알림 설정 체크를 해제한다.
     */
	public void refreshSession(){

		apiService.refreshSession(new JsonObjectCallback() {
			@Override
			public void success(JSONObject response) {
				EbayLog.d(LOG_TAG, response.toString());

				try{
					// The flag is set before parsing and reset in finally, so a parse error cannot
					// leave the listener muted.
					isRefreshSessionProcessing = true;
					RefreshSessionResult result = new RefreshSessionResult(response);

					// Only clears the boxes, never checks them: the server can turn notifications
					// off here but not on.
					if(result.IsLoggedIn && !("Y".equals(result.NotificationYN)))
					{
						chkNotiPref.setChecked(false);
						chkNotiSilentPref.setChecked(false);
					}

				}
				catch(Exception e)
				{
					EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
				}
				finally
				{
					isRefreshSessionProcessing = false;
				}
			}
			@Override
			public void fail(VolleyError e) {
				EbayLog.e(LOG_TAG, Log.getStackTraceString(e));
			}
		});
	}
}
