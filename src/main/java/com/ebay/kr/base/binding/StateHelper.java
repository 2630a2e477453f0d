package com.ebay.kr.base.binding;

import android.os.Bundle;
import android.text.TextUtils;

import com.ebay.kr.util.MemberReflector;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Activity나 View의 Save/Restore와 같은 State반영을 위한 클래스 <br />
 * Activity.onSaveInstanceState(), onRestoreInstanceState(), <br />
 * View.onSaveInstanceState(), onRestoreInstanceState() 등에서 호출되어야 한다. 
 * 
 */
public class StateHelper {

	/**
	 * State를 저장하는 Activity.onSaveInstanceState() 또는 View.onSaveInstance() 와 같이
	 * 사용하면, 지정된 필드의 값이 자동으로 저장되어 복구된다.
	 * 
	 * Primitive타입의 변수(int, long, float, double, boolean, String)만 처리되며, 
	 *  그외의 오브젝트의 경우, JSON Processor (google gson)을 이용하여 변환 후 저장되며,
	 *  복구시 변환되어 원상태의 오브젝트를 복구시킨다.
	 */
	public static void saveState(final Object target, Bundle outState) {

		if (outState == null) {
			return;
		}

		BundleStore store = new BundleStore();

		ArrayList<Field> fields = MemberReflector.getAnnotatedFields(target.getClass(), StateField.class);

		if (fields != null) {

			for (Field field : fields) {

				StateField st = field.getAnnotation(StateField.class);

				if (st != null) {
					try {
						String key = st.key();
						String storage = st.storage();
						String typeName = field.getType().getName();

						field.setAccessible(true);

						Object value = field.get(target);

						// Null values and empty keys are not saved, so after a restore such a
						// field keeps whatever value it already had.
						if (TextUtils.isEmpty(key) || value == null) {
							continue;
						}

						// Primitive types are matched by exact name; the others are case-sensitive
						// substring tests on the class name, and the first hit wins. A boxed
						// java.lang.Integer matches none of the primitive tests and goes through putObject.
						if (typeName.equals("int")) {

							store.putInt(storage, key, ((Integer) value).intValue());

						} else if (typeName.equals("long")) {

							store.putLong(storage, key, ((Long) value).longValue());

						} else if (typeName.equals("float")) {

							store.putFloat(storage, key, ((Float) value).floatValue());

						} else if (typeName.equals("double")) {

							store.putDouble(storage, key, ((Double) value).doubleValue());

						} else if (typeName.equals("boolean")) {

							store.putBoolean(storage, key, ((Boolean) value).booleanValue());

						} else if (typeName.indexOf("java.lang.String") != -1) {

							store.putString(storage, key, (String) value);

						} else if (typeName.indexOf("java.util.ArrayList") != -1) {

							// An ArrayList becomes a JSON string in either storage, so restore
							// reads it with getString and needs the declared element type.
							store.putJson(storage, key, value);

						} else {

							store.putObject(storage, key, value);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Memory-stored values go to the object cache under
			// "<SimpleClassName>_autoSavedBundle", so instances of the same class share one entry.
			store.saveTo("autoSavedBundle", target, outState);
		}
	}

	/**
	 * State를 저장하는 Activity.onRestoreInstanceState() 또는 View.onRestoreInstance() 와 같이 사용하면,
	 * 지정된 필드의 값이 자동으로 저장되어 복구된다.
	 * 
	 * Primitive타입의 변수(int, long, float, double, boolean, String) 외에 ArrayList와 그외의 오브젝트도 복구된다.
	 */
	public static void restoreState(final Object target, Bundle inState) {
		if (inState == null) {
			return;
		}

		BundleStore store = new BundleStore();

		store.restoreFrom("autoSavedBundle", target, inState);

		// If neither the nested bundle nor the cache entry exists, every field is left untouched.
		if (store.isEmpty()) {
			return;
		}

		ArrayList<Field> fields = MemberReflector.getAnnotatedFields(target.getClass(), StateField.class);

		if (fields != null) {

			for (Field field : fields) {

				StateField st = field.getAnnotation(StateField.class);

				if (st != null) {
					try {
						String key = st.key();
						String storage = st.storage();

						String typeName = field.getType().getName();

						field.setAccessible(true);

						// Keys missing from the chosen storage are skipped, so the field keeps its
						// current value.
						boolean valueExists = store.contains(storage, key);

						if (TextUtils.isEmpty(key) || !valueExists) {
							continue;
						}

						if (typeName.equals("int")) {

							field.setInt(target, store.getInt(storage, key));

						} else if (typeName.equals("long")) {

							field.setLong(target, store.getLong(storage, key));

						} else if (typeName.equals("float")) {

							field.setFloat(target, store.getFloat(storage, key));

						} else if (typeName.equals("double")) {

							field.setDouble(target, store.getDouble(storage, key));

						} else if (typeName.equals("boolean")) {

							field.setBoolean(target, store.getBoolean(storage, key));

						} else if (typeName.indexOf("java.lang.String") != -1) {

							field.set(target, store.getString(storage, key));

						} else if (typeName.indexOf("java.util.ArrayList") != -1) {

							String json = store.getString(storage, key);

							// The field must be declared with a type argument such as
							// ArrayList<Item>. The first argument tells Gson what element type to
							// build.
							ParameterizedType type = (ParameterizedType) field.getGenericType();
							if (type != null && type.getActualTypeArguments() != null) {
								Type paramType = type.getActualTypeArguments()[0];
								TypeToken2 token2 = new TypeToken2(paramType);
								field.set(target, new Gson().fromJson(json, token2));
							}

						} else {
							field.set(target, store.getObject(storage, key, field.getType()));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Only the nested bundle is removed; the cache entry stays in the object cache.
			inState.remove("autoSavedBundle");
		}
	}
}
