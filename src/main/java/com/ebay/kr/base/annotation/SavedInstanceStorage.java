/*
 * Two-part holder for saved field values: a Bundle for the type "bundle" and a HashMap for every
 * other type string. Each put and get takes that type string and goes to one part, so reads must
 * use the type the value was written with. save places the Bundle inside the state bundle under a
 * key and hands the map to the app's private temp storage under the target's simple class name
 * joined to that key. restore looks both up again with the same keys.
 */
package com.ebay.kr.base.annotation;

import android.os.Bundle;

import com.ebay.kr.base.context.AppContext;
import com.google.gson.Gson;

import java.util.HashMap;

public class SavedInstanceStorage {
	
	/**
	 * 기본 Object 를 String 으로 바꾸기 위한 Json 프로세서
	 */
	private Gson gsonProcessor = new Gson();
	
	/**
	 * Bundle 로 처리할 내용들... 
	 */
	private Bundle bundleStorage = new Bundle();
	
	/**
	 * Bundle 에 넣을 수 없는 Custom 데이터와 같은 데이터... 
	 */
	private HashMap<String,Object> memoryMapStorage = new HashMap<String,Object>();
	
	public void putInt(String type,String key,int value) {
		// Any type other than TYPE_BUNDLE, a misspelled one included, goes to the map.
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putInt(key, value);
		else 
			memoryMapStorage.put(key, value);
	}
	
	public void putLong(String type,String key,long value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putLong(key, value);
		else 
			memoryMapStorage.put(key, value);
	}
	
	public void putFloat(String type,String key,float value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putFloat(key, value);
		else 
			memoryMapStorage.put(key, value);
	}
	
	public void putDouble(String type,String key,double value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putDouble(key, value);
		else 
			memoryMapStorage.put(key, value);
	}
	
	public void putBoolean(String type,String key,boolean value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putBoolean(key, value);
		else 
			memoryMapStorage.put(key, value);
	}
	
	public void putString(String type,String key,String value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
			bundleStorage.putString(key, value);
		else 
			memoryMapStorage.put(key, value);
	}

    public void putString(String type,String key,Object value) {
        // JSON is made for both parts, so the value always comes back as a String and the caller
        // must parse it.
        String jsonString = gsonProcessor.toJson(value);
        if (UseSavedInstanceState.TYPE_BUNDLE.equals(type))
            bundleStorage.putString(key, jsonString);
        else 
            memoryMapStorage.put(key, jsonString);
    }
	/**
	 * Bundle-typed objects become JSON text, while memory-typed objects are kept in the map as the
	 * same reference.
	 */
	public void putObject(String type,String key,Object value) {
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type)) {
			String jsonString = gsonProcessor.toJson(value);
			bundleStorage.putString(key, jsonString);
		} else {
			memoryMapStorage.put(key, value);
		}
	}
	
	/**
	 * A missing bundle key reads as 0, but a missing map key makes the unboxing cast throw, which
	 * is why the mapper checks containsKey first.
	 */
	public int getInt(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getInt(key) : (Integer)memoryMapStorage.get(key); 
	}
	
	public long getLong(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getLong(key) : (Long)memoryMapStorage.get(key);
	}
	
	public float getFloat(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getFloat(key) : (Float)memoryMapStorage.get(key);
	}
	
	public double getDouble(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getDouble(key) : (Double) memoryMapStorage.get(key);
	}
	
	public boolean getBoolean(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getBoolean(key) : (Boolean)memoryMapStorage.get(key);
	}
	
	public String getString(String type,String key){
		return UseSavedInstanceState.TYPE_BUNDLE.equals(type) ? 
				bundleStorage.getString(key) : (String) memoryMapStorage.get(key);
	}

	/**
	 * For the bundle part the stored JSON is parsed into classType; for the map the stored object
	 * is returned as is and classType is unused.
	 */
	public Object getObject(String type,String key, Class classType){
		Object result = null;
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type)) {
			String jsonString = bundleStorage.getString(key);
			result = gsonProcessor.fromJson(jsonString,classType);
		} else {
			result = memoryMapStorage.get(key);
		}
		return result;
	}
	/**
	 * bundle 데이터는 savedInstance 에, 메모리 데이터는 앱 임시 저장소에 저장한다.
	 * @param saveKey
	 * @param target
	 * @param savedInstance
	 */
	public void save(String saveKey,Object target,Bundle savedInstance) {
		// Empty parts are not written, so restore may find null for either one and then keeps the
		// fresh empty part.
		if (! bundleStorage.isEmpty()) {
			savedInstance.putBundle(saveKey, bundleStorage);
		}
		if (! memoryMapStorage.isEmpty()) {
			// The map key joins the simple class name and saveKey, e.g.
			// MyFragment_autoSavedBundle, and restore builds the same key.
			String memoryKey = target.getClass().getSimpleName()+"_"+saveKey;
			AppContext.get().getAppPrivateTempStorage().put(memoryKey, memoryMapStorage);
		}
	}
	
	
	public void restore(String saveKey,Object target,Bundle savedInstance) {
		String memoryKey = target.getClass().getSimpleName()+"_"+saveKey;
		Bundle restoreBundleStorage = savedInstance.getBundle(saveKey);
		
		// The map part is cast back to a HashMap of String keys, matching what save stored.
		@SuppressWarnings("unchecked")
		HashMap<String,Object> restoreMemoryMapStorage =  (HashMap<String,Object>)AppContext.get().getAppPrivateTempStorage().remove(memoryKey);
		
		// A missing part leaves the empty one made at construction, so isEmpty and containsKey
		// still work.
		if (restoreBundleStorage != null) {
			bundleStorage = restoreBundleStorage;
		}
		
		if (restoreMemoryMapStorage != null) {
			memoryMapStorage = restoreMemoryMapStorage;
		}
	}
	
	public boolean isEmpty() {
		// True only when both parts hold nothing, which is how the mapper decides to skip
		// restoring.
		return (bundleStorage == null || bundleStorage.isEmpty()) && (memoryMapStorage == null || memoryMapStorage.isEmpty());
	}
	
	/**
	 * Only the part selected by type is checked, so a key written as bundle is not found when
	 * asked for as memory.
	 */
	public boolean containsKey(String type,String key) {
		boolean result = false;
		if (UseSavedInstanceState.TYPE_BUNDLE.equals(type)) {
			if (bundleStorage != null && ! bundleStorage.isEmpty()) {
				result = bundleStorage.containsKey(key);
			}
		} else {
			if (memoryMapStorage != null && ! memoryMapStorage.isEmpty()) {
				result = memoryMapStorage.containsKey(key);
			}
		}
		return result;
	}
}
