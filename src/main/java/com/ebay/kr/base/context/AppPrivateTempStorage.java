package com.ebay.kr.base.context;

import android.content.Context;

import java.util.HashMap;

/**
 * In-memory map only, so entries are lost when the process ends. It is kept apart from
 * AppTempStorage, so a value put in one is not found in the other.
 */
public class AppPrivateTempStorage {

	private Context mContext;
	private HashMap<String, Object> mTemporaryVariableMap = null;
	
	
	/**
	 * 생성자
	 * @param context 사용할 컨텍스트
	 */
	public AppPrivateTempStorage(Context context) {
		mContext = context;
		mTemporaryVariableMap = new HashMap<String, Object>();
	}
	
	
	/**
	 * 특정 오브젝트가 존재하는지 여부 반환
	 * @param objectClass 오브젝트 타입
	 * @return 존재 여부 값
	 */
	public boolean containsKey(Class objectClass){
		// Class overloads key by the fully qualified class name, so put(Foo.class, v) and
		// get("pkg.Foo") reach the same entry.
		return containsKey(objectClass.getName());
	}
	
	/**
	 * 특정 key 가 존재하는지 여부 반환
	 * @param key 존재 여부를 확인할 키값
	 * @return 존재 여부 값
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
		// Replaces any earlier value for the key. A null value still makes containsKey true while
		// get returns null.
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
