package com.ebay.kr.base.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ebay.kr.base.BaseApplication;

/**
 * <pre>
 * context 관련하여 사용되는 클래스들을 모아놓은 클래스
 * </pre>
 */
public class AppContext {
	
	/**
	 * Created lazily on the first get(); later calls return this same instance.
	 */
	private static AppContext mInstance = null;
	
	private Context mContext = null;
	private AppEnvInfo mAppEnvInfo = null;
	private AppPreference mAppPreference = null;
	private AppPrivateTempStorage mAppPrivateTempStorage = null;
	private AppTempStorage mAppTempStorage = null;
	private Handler mHandler = null;
	
	
	/**
	 * 생성자
	 * @param context 사용할 컨택스트
	 */
	private AppContext(Context context) {
		mContext = context;
	}
	
	/**
	 * 싱글톤 객체 반환
	 * @return 본 클래스의 객체
	 */
	public static AppContext get() {
		if( mInstance == null ) {
			// The application context is used, so this singleton never holds an Activity.
			// BaseApplication must already exist when get() is first called.
			mInstance = new AppContext(BaseApplication.getInstance().getApplicationContext());
		}
		
		return mInstance;
	}

	/**
	 * 단말기에 설치된 환경에 대한 정보를 담은 객체를 반환
	 * @return 환경에 대한 정보를 담은 객체
	 */
	public AppEnvInfo getAppEnvInfo() {
		if( mAppEnvInfo == null ) {
			mAppEnvInfo = new AppEnvInfo(mContext);
		}
		
		return mAppEnvInfo;
	}
	
	/**
	 * 어플리케이션 전체에서 사용하는 프리퍼런스 객체를 반환
	 * @return 본어플리케이션 : 프리퍼런스 객체
	 */
	public AppPreference getAppPreference() {
		if( mAppPreference == null ) {
			mAppPreference = new AppPreference(mContext);
		}
		
		return mAppPreference;
	}
	
	/**
	 * 어플리케이션 전체에서 임시로 사용하는 변수를 담을 객체를 반환 (화면간 데이터 전달 등에 사용)
	 * @return 본어플리케이션 : 화면간 데이터 교환 객체
	 */
	public AppPrivateTempStorage getAppPrivateTempStorage() {
		if( mAppPrivateTempStorage == null ) {
			mAppPrivateTempStorage = new AppPrivateTempStorage(mContext);
		}
		return mAppPrivateTempStorage;
	}
	
	/**
	 * 어플리케이션 전체에서 임시로 사용하는 변수를 담을 객체를 반환 (화면간 데이터 전달 등에 사용)
	 * @return 본어플리케이션 : 화면간 데이터 교환 객체
	 */
	public AppTempStorage getAppTempStorage() {
		if( mAppTempStorage == null ) {
			mAppTempStorage = new AppTempStorage(mContext);
		}
		return mAppTempStorage;
	}
	
	/**
	 * 어플리케이션에서 사용되는 임시 핸들러를 생성하여 반환 (모든 쓰레드에서 가능)
	 * @return 본어플리케이션 : 핸들러 객체
	 */
	public Handler getHandler() {
		if( mHandler == null ) {
			// Bound to the looper of the thread that first calls getHandler(). Callers on other
			// threads still get this same handler, and a first call from a thread with no looper
			// throws.
			mHandler = new Handler();
		}
		return mHandler;
	}

	/**
	 * 어플리케이션에서 사용되는 임시 핸들러를 생성하여 반환할 때 메인쓰레드로 지정함 (메인쓰레드에서만 사용가능)
	 * @return 본어플리케이션 : 핸들러 객체 (메인쓰레드에서 동작)
	 */
	public Handler getMainHandler() {
		// Returns a new handler on each call. Posted work always runs on the main thread,
		// whichever thread calls this.
		return new Handler(Looper.getMainLooper());
	}
}
