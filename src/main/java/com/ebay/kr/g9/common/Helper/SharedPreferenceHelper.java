package com.ebay.kr.g9.common.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ebay.kr.g9.support.inject.Inject;
import com.google.gson.Gson;

/**
 * 앱 설정값(meta info) 저장. 값은 기본 SharedPreferences 에 저장되므로 설정 화면의 Preference
 * (예: pref_autologin_yn, preference_image_cache_yn) 와 같은 키를 공유한다.
 * 이름을 받는 getMetaInfoString(prefName, key) 만 그 이름의 SharedPreferences (예: PDSTracker_Preference) 를 읽는다.
 */
public class SharedPreferenceHelper {

    private final Context context;
    private final SharedPreferences preferences;

    @Inject
    public SharedPreferenceHelper(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getMetaInfoBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setMetaInfoBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 저장된 값이 없으면 null.
     */
    public String getMetaInfoString(String key) {
        return preferences.getString(key, null);
    }

    public String getMetaInfoString(String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * null 을 저장하면 키가 지워진다.
     */
    public void setMetaInfoString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getMetaInfoInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setMataInfoInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 객체는 JSON 문자열로 저장한다. 읽을 때는 같은 구조의 클래스로 (예: List.class).
     */
    public void setMetaInfoObject(String key, Object value) {
        preferences.edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * 저장된 값이 없으면 null.
     */
    public <T> T getMetaInfoObject(String key, Class<T> cls) {
        return new Gson().fromJson(preferences.getString(key, null), cls);
    }

    public void removeMetaInfo(String key) {
        preferences.edit().remove(key).apply();
    }
}
