package com.ebay.kr.base.context;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <pre>
 * 단말 환경에 대한 값을 담은 정보를 위한 클래스
 * </pre>
 */
public class AppEnvInfo {
	
	private Context mContext;
	private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
	
	private String mAppUserAgent = null;
	
	/**
	 * 생성자
	 * @param context 사용할 컨텍스트
	 */
	public AppEnvInfo(Context context) {
		mContext = context;
	}
	
	/**
	 * 패키지 명을 반환
	 * @return 패키지값
	 */
	public String getPackageName() {
		return mContext.getPackageName();
	}
	
	/**
	 * 버전 명을 반환
	 * @return 버전명 (예 : 1.2.3)
	 */
	public String getVersion() {
		// Returned unchanged when the package lookup throws.
		String versionName = "1.0.0";
        try {
            PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = i.versionName;
        } catch(Exception e) {
        	
        }		
        
		return versionName;
	}
	
	/**
	 * 버전을 나타내는 버전코드 값 (영문 버전명 대응에 주로 사용)
	 * @return 버전을 나타내는 버전코드 (예 : 1.2.3 => 123)
	 */	
	public int getVersionCode() {
		// Returned when the package lookup throws.
		int versionCode = 1;
        try {
        	PackageInfo i = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        	versionCode = i.versionCode;
        } catch(Exception e) {
        	
        }
		return versionCode;
	}
	
	/**
	 * debuggable 모드 구동 여부를 반환.<br />
	 * (어플리케이션 정보의 debuggable 플래그로 디버깅 모드 여부를 판별)
	 * @return debuggable 여부 값
	 */
	public boolean isDebuggable() {
		return (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
	
	
	/**
	 * 어플리케이션에서 사용하는 User Agent 반환.
	 * @return User-Agent string
	 */
	public String getAppUserAgent() {
		return getAppUserAgent("1.1");
	}
	
	public String getAppUserAgent(String userAgentType) {
		// The agent is built once and cached, so userAgentType is honoured only on the first call.
		// Later calls return the first result whatever type they pass.
		if(mAppUserAgent == null) {
			String version = this.getVersion();
			String packageName = this.getPackageName();
			String deviceName = TextUtils.isEmpty(getDeviceName()) ? "UNKNOWN" : getDeviceName();
			
			// Any type other than "1.0" produces the 1.1 format, e.g. "MobileApp/1.1 (Android;
			// 1.2.3; <package>; <model>)".
			if("1.0".equals(userAgentType)) {
				mAppUserAgent = String.format("MobileApp/1.0 (Android; %s; %s)", version, packageName);
			} else {
				mAppUserAgent = String.format("MobileApp/1.1 (Android; %s; %s; %s)", version, packageName, deviceName);
			}
		}
		return mAppUserAgent;
	}
	
	/**
	 * <h4>Android Point(Android API lv.13) 사용으로 Deprecation 제거</h4>
	 * 화면 사이즈를 반환
	 * @return [폭픽셀크기, 높이픽셀크기]
	 */
	@SuppressLint("NewApi")
	public int[] screenSize() {
		int x, y;
		Point size = new Point();
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ) {
			wm.getDefaultDisplay().getSize(size);
			x = size.x;
			y = size.y;
		} else {
			Display display = wm.getDefaultDisplay();
			x = display.getWidth();
			y = display.getHeight();
		}
		
		return new int[]{x, y};
	}
	
	/**
	 * 화면 사이즈 반환 (DpSize)
	 * @return [폭dp크기, 높이dp크기]
	 */
	public int[] screenDpSize() {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// The cast truncates: 1080 px at density 3.0 gives 360 dp, and 1080 px at density 2.625
		// gives 411 dp.
		int width = (int)(metrics.widthPixels / metrics.density);
		int height = (int)(metrics.heightPixels / metrics.density);
		return new int[]{width, height};
	}

	/**
	 * 작은 화면인지 여부를 반환
	 * @return 작은 화면이면 true, 큰화면이면 false 반환
	 */
	public boolean isSmallScreen() {
		// Compares width in dp and includes the limit: a 720 px wide screen at density 2.25 gives
		// 320 dp and counts as small.
		return (AppContext.get().getAppEnvInfo().screenDpSize()[0] <= 320);
	}
	
	/**
	 * dp 값을 px 단위로 변환해서 반환
	 * @param dp dp단위값
	 * @return px 단위값
	 */
	public int dp2px(float dp) {
		float px = TypedValue.applyDimension(
			      TypedValue.COMPLEX_UNIT_DIP, 
			      dp, mContext.getResources().getDisplayMetrics());
		// Truncates rather than rounds: 10 dp at density 2.625 is 26.25 px and returns 26.
		return (int)px;
	}
	
	/**
	 * 데이터 저장 폴더 경로 반환
	 * @param preferExternal 외부저장장치 사용 여부
	 * @return 생성된 데이터 폴더
	 */
	public File getDataFolder(boolean preferExternal){
		return StorageUtil.getDataDirectory(mContext, preferExternal);
	}
	
	/**
	 * 캐쉬 저장 폴더 경로 반환
	 * @param preferExternal 외부저장장치 사용 여부
	 * @return 생성된 캐쉬 폴더
	 */
	public File getCacheFolder(boolean preferExternal){
		return StorageUtil.getCacheDirectory(mContext, preferExternal);
	}
	
	/**
	 * 폴더를 내부 내용과 함께 삭제한다.
	 * @param folder 삭제할폴더 경로
	 * @return 삭제 성공 여부, 폴더가 아니거나 오류가 발생하면 false
	 */
	public boolean clearFolder(File folder){
		try{
			// Only non-null directories are passed on. Anything else, and any exception from
			// deleteFolder, yields false.
			if( folder != null && folder.isDirectory() ){
				return deleteFolder(folder);
			}
			return false;
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 폴더 삭제
	 * @param folder 삭제할 폴더
	 * @return 삭제 성공 여부
	 */
	public boolean deleteFolder(File folder) {
		if(folder != null && folder.isDirectory()) {
			String[] children = folder.list();
			// Children are deleted first because File.delete only removes an empty directory. The
			// first failure stops the walk and leaves the remaining entries in place.
			for(int i=0, n=children.length; i<n; i++) {
				boolean success = deleteFolder(new File(folder, children[i]));
				if(!success) {
					return false;
				}
			}
		}
		
		// Also deletes plain files, which is how the recursion removes leaf entries.
		return folder.delete();
	}
	
	/**
	 * 단말기에서 사용 가능한 국가 값을 반환
	 * @return 국가코드 값 반환<br/>
	 *      (예 : US, KR, GB, JP, CN)<br/>
	 *      read from a SIM card or compare to a cell tower's location.
	 */
	public String getNetworkCountry() {
		TelephonyManager mgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Null when the telephony service is not available.
		return mgr != null ? mgr.getNetworkCountryIso(): null;
	}
	
	
	/**
	 * 단말기의 모델명을 반환
	 * @return 모델명
	 */
	public String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * <p>단말기의 고유한 아이디 값을 반환</p>
	 * @return
	 * <b>단말의 디바이스 아이디</b><br />
	 * =>기존의 사용하던 아이디가 없는 경우 고유키를 생성하여 preference 에 저장하고 사용(삭제하면 재생성 됨).<br />
	 * => 모든 단말에게 유일한 값을 제공하지는 않음.
	 */
	public static String getDeviceUUID() {
		// Stored under "system.device.id". Once present it is returned as is, so removing that key
		// produces a new id on the next call.
		String deviceId = AppContext.get().getAppPreference().getString("system.device.id", null);

		// 저장된 디바이스 아이디가 없는 경우 생성
		if( deviceId == null ) {
			UUID uuid = null;
			String androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			 
			try {
				// For this particular ANDROID_ID value the telephony device id is hashed instead,
				// or a random UUID is used if that is null. Equal input always gives the same
				// name-based UUID, so regenerating gives the same id while ANDROID_ID is
				// unchanged.
				if (!"9774d56d682e549c".equals(androidId)) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} else {
					String telephonyDeviceId = ((TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					uuid = telephonyDeviceId != null ? UUID.nameUUIDFromBytes(telephonyDeviceId.getBytes("utf8")) : UUID.randomUUID();
				}
			} catch (Throwable e) {
				// Any failure falls back to a random UUID, which differs on every regeneration.
				// This includes a null ANDROID_ID or a refused getDeviceId call.
				uuid = UUID.randomUUID();
			}

			deviceId = uuid.toString().replaceAll("-", "");
			AppContext.get().getAppPreference().put("system.device.id", deviceId);
		}

		return deviceId;
	}
	
	
	/**
	 * 외부저장장치 마운트 여부 확인
	 * @return boolean 마운트 여부 (mounted:true, other:false)
	 */
	public static boolean isMountExternalDisk() {
		String state = Environment.MEDIA_UNKNOWN;
		String excepType = "exception";
		try {
			state = Environment.getExternalStorageState();
		} catch(NullPointerException e) {
			// getExternalStorageState 호출시 발생하는 익셉션 처리
			state = excepType;
		}
		// True only when storage is mounted and both storage permissions are granted. A
		// NullPointerException from the state query counts as not mounted.
		return Environment.MEDIA_MOUNTED.equals(state) && hasExternalStoragePermission();
	}
	
	// 권한 관련
	/**
	 * 카메라 권한 체크
	 * @return
	 */
	public static boolean hasCameraPermission() {
		return hasPermission(Manifest.permission.CAMERA);
	}

    /**
     * 외부저장장치 권한 체크
     * @return
     */
    public static boolean hasExternalStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

	/**
	 * 전화 권한 체크
	 * @return
	 */
	public static boolean hasPhonePermission() {
		return hasPermission(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * GPS 권한 체크
	 * @return
	 */
	public static boolean hasGpsPermission() {
		return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * 마이크 권한 체크
	 * @return
	 */
	public static boolean hasRecordAudioPermission() {
		return hasPermission(Manifest.permission.RECORD_AUDIO);
	}

    /**
     * SMS 권한 체크
     * @return
     */
    public static boolean hasSmsPermission() {
        return hasPermission(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
    }

	/**
	 * 주소록 권한 체크
	 * @return
	 */
	public static boolean hasAccountPermission() {
		return hasPermission(Manifest.permission.GET_ACCOUNTS);
	}
	
	/**
	 * 퍼미션에 해당하는 명칭 반환
	 * @param permission 퍼미션 값
	 * @return 권한명칭
	 */
	public static String getPermissionGroupName(String permission) {
		String permissionGroup = null;
        // Matching ignores case. A permission not listed here returns null.
        if (permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
        	permissionGroup = "저장공간";
        } else if (permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
        	permissionGroup = "전화";
        } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
        	permissionGroup = "마이크";
        } else if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
        	permissionGroup = "카메라";
        } else if (permission.equalsIgnoreCase(Manifest.permission.SEND_SMS)
        		|| permission.equalsIgnoreCase(Manifest.permission.RECEIVE_SMS)
        		|| permission.equalsIgnoreCase(Manifest.permission.RECEIVE_MMS)
        		|| permission.equalsIgnoreCase(Manifest.permission.READ_SMS)) {
        	permissionGroup = "SMS";
        } else if (permission.equalsIgnoreCase(Manifest.permission.GET_ACCOUNTS)) {
        	permissionGroup = "주소록";
        } else if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)
        		|| permission.equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        	permissionGroup = "위치";
        }
        return permissionGroup;
	}
	/**
	 * 플랫폼에 대한 권한 있는지 체크해서 가지고 있는지 유무 반환
	 * @param permission
	 * @return
	 */
	public static boolean hasPermission(String... permission) {
		boolean ret = true;
		// Below Android 6.0 permissions are granted at install time, so this always returns true
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {			
			// True only when every given permission is granted. With no arguments nothing is
			// missing, so the result is true.
			ret = getRequiredPermissions(permission).length > 0 ? false : true;
		}
		return ret;
	}
	/**
	 * 권한목록과 비교하여 "플레폼"에서 요구되는 권한만 반환한다
	 * @param requestedPermission
	 * @return
	 */
	public static String[] getRequiredPermissions(String... requestedPermission) {
		List<String> listRequiredPermission = new ArrayList<>();
		// Keeps the argument order and returns only permissions not currently granted. The array
		// is empty when all are granted.
		for (String permission : requestedPermission) {
			if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
				listRequiredPermission.add(permission);
			}
		}
		return listRequiredPermission.toArray(new String[listRequiredPermission.size()]);
	}
	
	/**
	 * 화면회전정보 반환
	 * @return 화면회전정보
	 */
	public int getRotation() {
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		// One of the Surface.ROTATION_* constants for the default display.
		return wm.getDefaultDisplay().getRotation();
	}
	
}
