/*
 * Keeps typed values under string keys in one of two places, chosen on each call: the storage name
 * "bundle" routes a value into an Android Bundle, and any other name, null included, routes it
 * into an in-memory HashMap. Objects bound for the Bundle become JSON text through Gson and are
 * parsed back on read. saveTo hands the Bundle to a state Bundle and the map to the app's object
 * cache. restoreFrom takes both back under the same type and owner class.
 */
package com.ebay.kr.base.binding;

import android.os.Bundle;

import com.ebay.kr.base.context.AppComponents;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Activity의 State복구 기능을 쉽게 사용하기 위해 제공되는 클래스 <br />
 * 값은 Bundle 또는 메모리 캐시에 저장되며, 오브젝트는 Gson을 이용하여 json형태로 변환되어 Bundle에 저장된다.
 */
public class BundleStore {
	private Gson gson;
	/**
	 * Holds values written with "bundle" storage; saveTo puts this Bundle into the outer state
	 * under the type name.
	 */
	private Bundle bundle;
	/**
	 * Holds values for every other storage name, as the objects given; saveTo passes this map to
	 * the object cache, not to the Bundle.
	 */
	private HashMap<String, Object> values;

	public BundleStore() {
		gson = new Gson();
		bundle = new Bundle();
		values = new HashMap<String, Object>();
	}

	public void putInt(String storage, String key, int value) {
		if ("bundle".equals(storage)) {
			bundle.putInt(key, value);
		} else {
			values.put(key, value);
		}
	}

	public void putLong(String storage, String key, long value) {
		if ("bundle".equals(storage)) {
			bundle.putLong(key, value);
		} else {
			values.put(key, value);
		}
	}

	public void putFloat(String storage, String key, float value) {
		if ("bundle".equals(storage)) {
			bundle.putFloat(key, value);
		} else {
			values.put(key, value);
		}
	}

	public void putDouble(String storage, String key, double value) {
		if ("bundle".equals(storage)) {
			bundle.putDouble(key, value);
		} else {
			values.put(key, value);
		}
	}

	public void putBoolean(String storage, String key, boolean value) {
		if ("bundle".equals(storage)) {
			bundle.putBoolean(key, value);
		} else {
			values.put(key, value);
		}
	}

	public void putString(String storage, String key, String value) {
		if ("bundle".equals(storage)) {
			bundle.putString(key, value);
		} else {
			values.put(key, value);
		}
	}

	/**
	 * Converts to JSON for both storages, so the memory side also holds a String and is read back
	 * with getString.
	 */
	public void putJson(String storage, String key, Object obj) {
		String json = gson.toJson(obj);
		if ("bundle".equals(storage)) {
			bundle.putString(key, json);
		} else {
			values.put(key, json);
		}
	}

	/**
	 * Unlike putJson, only the Bundle side gets JSON; the memory side keeps the object itself.
	 */
	public void putObject(String storage, String key, Object obj) {
		if ("bundle".equals(storage)) {
			String json = gson.toJson(obj);
			bundle.putString(key, json);
		} else {
			values.put(key, obj);
		}
	}

	public int getInt(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle.getInt(key)
				: (Integer) values.get(key);
	}

	public long getLong(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle.getLong(key)
				: (Long) values.get(key);
	}

	public float getFloat(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle.getFloat(key)
				: (Float) values.get(key);
	}

	public double getDouble(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle.getDouble(key)
				: (Double) values.get(key);
	}

	public boolean getBoolean(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle
				.getBoolean(key) : (Boolean) values.get(key);
	}

	public String getString(String storage, String key) {
		return ("bundle".equals(storage)) ? bundle
				.getString(key) : (String) values.get(key);
	}

	/**
	 * cls is used only on the Bundle side, where Gson parses the stored JSON into that class; the
	 * memory side returns whatever was stored.
	 */
	public Object getObject(String storage, String key, Class cls) {
		Object obj = null;
		if ("bundle".equals(storage)) {
			String json = bundle.getString(key);
			obj = gson.fromJson(json, cls);
		} else {
			obj = values.get(key);
		}
		return obj;
	}

	/**
	 * 현재 값을 지정된 key로 지정된 Bundle과 캐시에 저장
	 */
	public void saveTo(String type, Object owner, Bundle state) {
		// An empty Bundle is not written, so the state then has no entry under type.
		if (bundle.isEmpty() == false) {
			state.putBundle(type, bundle);
		}

		if (values.isEmpty() == false) {
			// Example: owner class MainActivity with type autoSavedBundle gives
			// MainActivity_autoSavedBundle; restoreFrom builds the same key.
			String key = owner.getClass().getSimpleName() + "_" + type;
			AppComponents.getInstance().getObjectCache().put(key, values);
		}
	}

	/**
	 * 지정된 key로 Bundle과 캐시에 저장된 값을 복구
	 */
	public void restoreFrom(String type, Object owner, Bundle state) {
		String key = owner.getClass().getSimpleName() + "_" + type;
		
		// These locals shadow the fields; each field is replaced only when its source has a value,
		// otherwise the current contents stay.
		Bundle bundle = state.getBundle(type);
		HashMap<String, Object> values = (HashMap<String, Object>) AppComponents.getInstance().getObjectCache().get(key);

		if (bundle != null) {
			this.bundle = bundle;
		}

		if (values != null) {
			this.values = values;
		}
	}

	public boolean isEmpty() {
		boolean empty = (bundle == null || bundle.isEmpty()) && (values == null || values.isEmpty());

		return empty;
	}

	public boolean contains(String storage, String key) {
		if ("bundle".equals(storage)) {
			return bundle != null && bundle.isEmpty() == false ? bundle.containsKey(key) : false;
		} else {
			return values != null && values.isEmpty() == false ? values.containsKey(key) : false;
		}
	}
}
