package com.ebay.kr.base.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Calendar;

/**
 * <pre>
 * 각 객체가 private로 사용하는 프리퍼런스 처리를 위한 클래스
 * </pre>
 */
public class AppPreference {

	// 테스트 객제수명값
	public static final int DURATION_10MIN = 600;
	/**
	 * Durations are in seconds, matching the seconds argument of isExpireTime. DURATION_1DAY is
	 * 86400.
	 */
	public static final int DURATION_1MIN = 60;
	// 실제 객체수명값
	public static final int DURATION_1HOUR = 3600;
	public static final int DURATION_1DAY = 24 * DURATION_1HOUR;

	protected SharedPreferences mSettings;

	/**
	 * 생성자
	 * @param context 사용할 컨텍스트
	 */
	public AppPreference(Context context){
		// The private file is named after ApplicationInfo.className. Renaming the Application
		// class in the manifest therefore switches to a new file, and earlier values are no longer
		// read.
		mSettings = context.getSharedPreferences(getPreferenceName(context), Context.MODE_PRIVATE);
	}

	/**
	 * 프리퍼런스 이름
	 * @param context 사용할 컨텍스트
	 * @return 어플리케이션 메니페스트의 application 항목에 있는 명칭
	 */
	protected String getPreferenceName(Context context) {

		// application 클래스 이름을 프리퍼런스 이름으로 사용
		String prefName = context.getApplicationInfo().className;

		return prefName;
	}

	/**
	 * 프리퍼런스에 키(key) 값으로 저장된 문자열 값을 확인하여, 값 수정 또는 생성
	 * @param key 수정(생성)할 데이터를 식별할 키(key) 값
	 * @param value 변경 데이터
	 */
	public void put(String key, String value) {
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putString(key, value);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}
	
	/**
	 * 프리퍼런스에 저장
	 * @param key 키
	 * @param value 오브젝트 값 (문자열 형태로 저장됨)
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor ed = mSettings.edit();
		Gson gson = new Gson();
		// Stored as a JSON string. Read it back with getObject and the same Type.
		String jsonObj = gson.toJson(value);
		ed.putString(key, jsonObj);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}

	/**
	 * 프리퍼런스에 키(key) 값으로 저장된 boolean 값을 확인하여, 값 수정 또는 생성
	 * @param key 수정(생성)할 데이터를 식별할 키(key) 값
	 * @param value 변경 데이터
	 */
	public void put(String key, boolean value) {
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putBoolean(key, value);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}

	/**
	 * 프리퍼런스에 키(key) 값으로 저장된 int 값을 확인하여, 값 수정 또는 생성
	 * @param key 수정(생성)할 데이터를 식별할 키(key) 값
	 * @param value 변경 데이터
	 */
	public void put(String key, int value) {
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putInt(key, value);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}

	/**
	 * 프리퍼런스에 키(key) 값으로 저장된 long 값을 확인하여, 값 수정 또는 생성
	 * @param key 수정(생성)할 데이터를 식별할 키(key) 값
	 * @param value 변경 데이터
	 */
	public void put(String key, long value) {
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putLong(key, value);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}

	/**
	 * 프리퍼런스에 현재 시간을 저장
	 * @param key 현재 시간을 저장할때 사용할 키(key)
	 */
	public void putNowTime(String key){
		// Milliseconds since the epoch, the unit isExpireTime expects for the stored start.
		long now = Calendar.getInstance().getTimeInMillis();
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putLong(key, now);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}
	
	/**
	 * <pre>
	 * 프리퍼런스에 저장된 문자열 값을 읽어옴<br>
	 * - 특정한 값을 만들어 저장시에 Key값 앞에 특정한 문구등을 넣어 저장함으로
	 *   그 특정값으로 생성된 Key값들을 한번에 조회 가능함
	 * </pre>
	 * @param key 검색할 데이터를 찾을 키(key) 값
	 * @return 검색된 데이터
	 */
	public String getString(String key) {
		return getString(key, "");
	}
	
	/**
	 * <pre>
	 * 프리퍼런스에 문자열 값을 읽어옴<br>
	 * 저장할때 Key값 앞에 특정한 문구등을 넣어 저장함으로, 
	 * 특정값으로 생성된 Key값들을 한번에 조회 가능.
	 * </pre>
	 * @param key 검색할 데이터를 찾을 key값
	 * @param defValue 검색할 데이터가 없을 경우 대체값
	 * @return 검색된 데이터
	 */
	public String getString(String key, String defValue){
		return mSettings.getString(key, defValue);
	}

	/**
	 * 프리퍼런스에 정수 값을 읽어옴
	 * @param key 검색할 데이터를 찾을 key값
	 * @return 검색된 데이터
	 */
	public int getInt(String key) {
		// A missing key and a stored 0 read the same.
		return mSettings.getInt(key, 0);
	}

	/**
	 * 프리퍼런스에 long 값을 읽어옴
	 * @param key 검색할 데이터를 찾을 key값
	 * @return 검색된 데이터
	 */
	public long getLong(String key) {
		return mSettings.getLong(key, 0);
	}

	/**
	 * 프리퍼런스에 boolean 값을 읽어옴
	 * @param key 검색할 데이터를 찾을 key값
	 * @return 검색된 데이터
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * 프리퍼런스에 boolean 값을 읽어옴
	 * @param key 검색할 데이터를 찾을 key값
	 * @param defValue 검색할 데이터가 없을 경우 대체할 값
	 * @return 검색된 데이터
	 */
	public boolean getBoolean(String key, boolean defValue){
		return mSettings.getBoolean(key, defValue);
	}
	
	/**
	 * 프리퍼런스에 객체 값을 읽어옴
	 * @param key 검색할 데이터를 찾을 key값
	 * @param typeOfT 레퍼런스 타입 변수
	 * @return 검색된 Object
	 */
	public Object getObject(String key, Type typeOfT) {
		Object ret = null;
		Gson gson = new Gson();
		try{
			// A missing key reads as the empty string here. Parse failures are swallowed and
			// return null.
			String jsonString = getString(key);
			if(jsonString != null ) {
				ret = gson.fromJson(jsonString, typeOfT);
			}
		} catch(Exception e) {
			
		}
		return ret;
	}
	
	
	/**
	 * 프리퍼런스에 key값에 대한 데이터 삭제
	 * @param key 삭제할 데이터를 찾을 데이터의 key 값
	 */
	public void remove(String key) {
		SharedPreferences.Editor ed = mSettings.edit();
		ed.remove(key);
		ed.apply();// 변경되면서 commit에 비해 빠름
	}

	/**
	 * <pre>
	 * 프리퍼런스에 저장된 값을 확인해서 지정된 시간이 지났는지 비교 확인
	 * - ExpiredTime이 지난데이터 여부 확인
	 * </pre>
	 * @param key 확인할 데이터 찾을 key 값
	 * @param seconds 지정된 시간(만기시간), 해당 시간보다 크면 expired되었다고 판단
	 * @return 지정시간보다 크면 true(expired) / 작으면 fales
	 */
	public boolean isExpireTime(String key, long seconds) {
		long now = Calendar.getInstance().getTimeInMillis();
		long start = mSettings.getLong(key, 0);
		// Whole seconds, truncated. A start of 10:00:00.000 and a now of 10:10:00.900 give 600,
		// which is not greater than DURATION_10MIN, so the value is not yet expired; one more
		// second expires it.
		long duration = (now - start) / 1000;
		// A missing key reads as 0 and always counts as expired. A start later than now gives a
		// negative duration and stays unexpired.
		if (start == 0 || duration > seconds) {
			return true;
		} else {
			return false;
		}
	}

}
