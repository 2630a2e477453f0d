/*
 * Saves and restores fields marked UseSavedInstanceState across re-creation. Saving reads each
 * marked field, chooses a typed put on a SavedInstanceStorage from the field's type name, and
 * saves that storage under one fixed key. Restoring loads the storage and writes each value back
 * with the matching setter. Both methods apply the same type tests in the same order, so a field's
 * declared type must match between save and restore. An error on one field is printed and that
 * field is skipped.
 */
package com.ebay.kr.base.annotation;

import android.os.Bundle;
import android.text.TextUtils;

import com.ebay.kr.util.ReflectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * UI 회전 발생시 onSaveInstanceState onCreate 에 저장하고 불러들일 필드에 대한 annotation 지정시 자동으로 처리하기 위한 클래스... 
 */
public class SavedInstanceStateMapper {
	/**
	 * Key of the nested bundle, and also the suffix of the key the memory part is kept under.
	 */
	private static final String KEY_AUTO_SAVED_NAME = "autoSavedBundle";
	
	/**
	 * onSaveInstanceState 일때 호출되도록  
	 * @param target
	 * @param savedInstance
	 */
	public static void savedInstanceState(Object target,Bundle savedInstance) {
		if (savedInstance != null) {
			SavedInstanceStorage storage = new SavedInstanceStorage();
			ArrayList<Field> fields = ReflectUtil.getFields(target.getClass(),UseSavedInstanceState.class);
			if (fields != null) {
				for (Field field : fields) {
					UseSavedInstanceState useSavedInstanceState = field.getAnnotation(UseSavedInstanceState.class);
					if (useSavedInstanceState != null) {
						try {
							String key = useSavedInstanceState.name();
							String type = useSavedInstanceState.type();
							String typeStr = field.getType().getName();
							field.setAccessible(true);
							Object value = field.get(target);
							// Fields with an empty name or a null value are not stored, so on
							// restore they keep whatever the new instance gave them.
							if (! TextUtils.isEmpty(key) && value != null) {
								// The primitive names are matched here, "int" exactly and the
								// others by substring, checked in this order; a type name matching
								// none falls through to putObject.
								if ("int".equals(typeStr)) {
									storage.putInt(type, key, (Integer)value);
								} else if (typeStr.indexOf("long") != -1) {
									storage.putLong(type, key, (Long)value);
								} else if (typeStr.indexOf("float") != -1) {
									storage.putFloat(type, key, (Float)value);
								} else if (typeStr.indexOf("double") != -1) {
									storage.putDouble(type, key, (Double)value);
								} else if (typeStr.indexOf("boolean") != -1) {
									storage.putBoolean(type, key, (Boolean)value);
								} else if (typeStr.indexOf("java.lang.String") != -1) {
									storage.putString(type, key, (String)value);
								} else if (typeStr.indexOf("java.util.ArrayList") != -1) {
									// ArrayList fields go through the Object overload of
									// putString, so they are stored as JSON text whatever the
									// storage type.
									storage.putString(type, key,value);
								} else {
									storage.putObject(type, key,value);
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
				// The storage is saved even when no field held a value; save itself skips empty
				// parts.
				storage.save(KEY_AUTO_SAVED_NAME,target,savedInstance);
			}
		}
	}

	
	/**
	 * onCreate, onActivityCreated 에서 호출되도록 
	 * @param target
	 * @param savedInstance
	 */
	public static void restoreSaveInstanceState(Object target,Bundle savedInstance) {
		if (savedInstance != null) {
			SavedInstanceStorage storage = new SavedInstanceStorage();
			storage.restore(KEY_AUTO_SAVED_NAME,target, savedInstance);
			// When nothing came back from either part, no field is touched and the auto-saved key
			// stays in the bundle.
			if (! storage.isEmpty()) {
				ArrayList<Field> fields = ReflectUtil.getFields(target.getClass(),UseSavedInstanceState.class);
				// When fields are found, the auto-saved key is removed from the bundle after they
				// are applied, so a second restore from the same bundle finds no bundle part.
				if (fields != null) {
					for (Field field : fields) {
						UseSavedInstanceState useSavedInstanceState = field.getAnnotation(UseSavedInstanceState.class);
						if (useSavedInstanceState != null) {
							try {
								String key = useSavedInstanceState.name();
								String type = useSavedInstanceState.type();
								String typeStr = field.getType().getName();
								field.setAccessible(true);
								// Only keys present in the selected part are applied, so fields
								// skipped at save time keep their current values.
								boolean isExistsKey = storage.containsKey(type, key);
								if (! TextUtils.isEmpty(key) && isExistsKey) {
									if ("int".equals(typeStr)) {
										field.setInt(target, storage.getInt(type, key));
									} else if (typeStr.indexOf("long") != -1) {
										field.setLong(target, storage.getLong(type, key));
									} else if (typeStr.indexOf("float") != -1) {
										field.setFloat(target, storage.getFloat(type, key));
									} else if (typeStr.indexOf("double") != -1) {
										field.setDouble(target, storage.getDouble(type, key));
									} else if (typeStr.indexOf("boolean") != -1) {
										field.setBoolean(target, storage.getBoolean(type, key));
									} else if (typeStr.indexOf("java.lang.String") != -1) {
										field.set(target,storage.getString(type, key));
									} else if (typeStr.indexOf("java.util.ArrayList") != -1) {
									    String jsonString = storage.getString(type, key);
									    // The element type comes from the field's generic
									    // declaration, e.g. ArrayList<Item> gives Item, so Gson
									    // can rebuild elements of that type.
									    ParameterizedType listItemTypes = (ParameterizedType) field.getGenericType();
									    if (listItemTypes != null && listItemTypes.getActualTypeArguments() != null) {
									        Type listItemType = listItemTypes.getActualTypeArguments()[0];
									        Type listType = TypeToken.getParameterized(ArrayList.class, listItemType).getType();
									        Gson gson = new Gson();
									        Object valueObject = gson.fromJson(jsonString,listType);
									        field.set(target,valueObject);
									    }
									} else {
										Class valueField = field.getType();
										// Other types go back through getObject with the field's
										// class, which Gson needs to parse JSON stored in the
										// bundle.
										field.set(target,storage.getObject(type, key,valueField));
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					//자동 저장키를 삭제한다.
					savedInstance.remove(KEY_AUTO_SAVED_NAME);
				}
			}
		}
	}
}
