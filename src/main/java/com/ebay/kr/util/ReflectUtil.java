/*
 * Looks up a class's methods or fields by reflection, optionally only those that carry a given
 * annotation. Each list is cached in the app's private temp storage under a key built from the
 * lookup kind, the class name and the annotation name, so repeated lookups skip reflection.
 * newInstance creates an object through the no-argument constructor.
 */
package com.ebay.kr.util;

import com.ebay.kr.base.context.AppContext;
import com.ebay.kr.base.context.AppPrivateTempStorage;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class ReflectUtil {
    /**
     * Any failure, such as the lack of an accessible no-argument constructor, is printed and gives
     * null.
     */
    public static Object newInstance(Class clazzType) {
        Object instance = null;
        try {
            instance = clazzType.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    public static ArrayList<Method> getDeclaredMethods(Class clazz, Class annotationClazz) {
        ArrayList<Method> results = null;
        AppPrivateTempStorage sysTempStorage = AppContext.get().getAppPrivateTempStorage();

        // The key reads, for example, methods:com.ebay.kr.util.ImageUtil:ALL when no annotation is
        // given.
        String keyName = "methods:" + clazz.getName() + ":" + (annotationClazz == null ? "ALL" : annotationClazz.getName());

        if (sysTempStorage.containsKey(keyName)) {
            results = (ArrayList<Method>) sysTempStorage.get(keyName);
        } else {
            // Returns only methods declared on clazz itself, of any visibility, without inherited
            // ones; the list is cached even when it is empty.
            Method[] methods = clazz.getDeclaredMethods();
            if (methods != null) {
                results = new ArrayList<Method>();
                for (Method method : methods) {
                    if (annotationClazz != null) {
                        Annotation declareViewField = method.getAnnotation(annotationClazz);
                        if (declareViewField != null) {
                            results.add(method);
                        }
                    } else {
                        results.add(method);
                    }
                }

                sysTempStorage.put(keyName, results);
            }
        }
        return results;
    }

    /**
     * Unlike getDeclaredMethods, this also gathers the fields declared by superclasses.
     */
    public static ArrayList<Field> getFields(Class clazz, Class annotationClazz) {
        ArrayList<Field> results = null;
        AppPrivateTempStorage sysTempStorage = AppContext.get().getAppPrivateTempStorage();

        String keyName = "fields:" + clazz.getName() + ":" + (annotationClazz == null ? "ALL" : annotationClazz.getName());
        if (!sysTempStorage.containsKey(keyName)) {
            ArrayList<Field> fieldList = new ArrayList<Field>();
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                fieldList.addAll(Arrays.asList(fields));
            }

            Class superClazz = clazz;
            while (true) {
                superClazz = superClazz.getSuperclass();
                // The walk stops at the top of the hierarchy or at the first class whose name
                // begins with "android.", so that class and every class above it are left out.
                if (superClazz == null || superClazz.getName().startsWith("android.")) {
                    break;
                }
                fields = superClazz.getDeclaredFields();
                if (fields != null) {
                    fieldList.addAll(Arrays.asList(fields));
                }
            }

            // When no fields exist at all, results stays null and nothing is cached, so the walk
            // repeats on every call; a filter that matches none still caches an empty list.
            if (fieldList != null && fieldList.size() != 0) {
                results = new ArrayList<Field>();
                for (Field field : fieldList) {
                    if (annotationClazz != null) {
                        Annotation declareViewField = field.getAnnotation(annotationClazz);
                        if (declareViewField != null) {
                            results.add(field);
                        }
                    } else {
                        results.add(field);
                    }
                }
                sysTempStorage.put(keyName, results);
            }
            // Only the scratch list is cleared; results is a separate list.
            fieldList.clear();
        } else {
            results = (ArrayList<Field>) sysTempStorage.get(keyName);
        }

        return results;
    }
}
