package com.ebay.kr.base.context;

import android.content.Context;

import java.util.HashMap;

/**
 * Process-lifetime map with nothing written to disk. It is independent of AppPrivateTempStorage
 * even though the API is the same.
 */
public class AppTempStorage {

	private Context mContext;
	private HashMap<String, Object> mTemporaryVariableMap = null;
	
	
	/**
	 * 생성자
	 * @param context 사용할 컨텍스트
	 */
	public AppTempStorage(Context context) {
		mContext = context;
		mTemporaryVariableMap = new HashMap<String, Object>();
	}
	
	
	/**
	 * 특정 오브젝트가 존재하는지 여부 반환
	 * @param objectClass 오브젝트타입
	 * @return Boolean 존재 여부 값 
	 */
	public boolean containsKey(Class objectClass){
		// Keyed by getName(), so the Class and String overloads share entries when the string is
		// the fully qualified class name.
		return containsKey(objectClass.getName());
	}
	
	/**
	 * 특정 key 가 존재하는지 여부 반환
	 * @param key 존재 여부를 확인할 키값
	 */
	public boolean containsKey(String key){
		return mTemporaryVariableMap.containsKey(key);
	}
	
	
	/**
	 * 오브젝트 저장
	 * @param objectClass 오브젝트를 구분할 클래스 타입
	 * @param value 저장할 오브젝트
	 */
	public void put(Class objectClass,Object value){
		put(objectClass.getName(), value);
	}
	
	/**
	 * 오브젝트 저장
	 * @param key 저장할 키값
	 * @param value 저장할 오브젝트
	 */
	public void put(String key,Object value){
		// Overwrites an existing entry. Storing null leaves the key present, so containsKey and
		// get can disagree.
		mTemporaryVariableMap.put(key, value);
	}
	
	
	/**
	 * 저장된 오브젝트를 반환
	 * @param objectClass 특정 오브젝트인 클래스 타입
	 * @return 반환할 오브젝트
	 */
	public Object get(Class objectClass){
		return get(objectClass.getName());
	}
	
	/**
	 * 저장된 오브젝트를 반환
	 * @param key 오브젝트를 구별할 키값
	 * @return 반환할 오브젝트
	 */
	public Object get(String key){
		return mTemporaryVariableMap.get(key);
	}
	
	/**
	 * 저장된 오브젝트 삭제 처리
	 * @param objectClass 오브젝트를 구별할 클래스 타입
	 * @return 삭제한 오브젝트
	 */
	public Object remove(Class objectClass){
		return remove(objectClass.getName());
	}
	
	/**
	 * 저장된 오브젝트 삭제 처리
	 * @param key 오브젝트를 구별할 키값
	 * @return 삭제한 오브젝트
	 */
	public Object remove(String key){
		return mTemporaryVariableMap.remove(key);
	}
	
	/**
	 * 모든오브젝트 삭제 처리
	 */
	public void clearAll(){
		mTemporaryVariableMap.clear();
	}
	
	
}
