/*
 * Collects a class's methods or fields by reflection, either all of them or only those carrying a
 * given annotation, and stores each list in the shared ObjectCache. Cache keys combine the member
 * kind, the class name and the annotation name, or ALL for a null annotation, so a repeat query is
 * answered from the cache without scanning again.
 */
package com.ebay.kr.util;

import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.ObjectCache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class MemberReflector {
	/**
	 * Scans only methods declared on target itself, not inherited ones; a null annotation keeps
	 * every declared method.
	 */
	public static ArrayList<Method> getAnnotatedMethods(Class<?> target, Class<? extends Annotation> annotation) {
		ObjectCache objectCache = AppComponents.getInstance().getObjectCache();
		String cacheKey = "methods:"+target.getName()+":"+(annotation == null ? "ALL" : annotation.getName());
		if (objectCache.contains(cacheKey)) {
			return (ArrayList<Method>)objectCache.get(cacheKey);
		} else {
			Method[] methods = target.getDeclaredMethods();
			if (methods == null) {
				return null;
			} else {
				ArrayList<Method> annotatedMethods = new ArrayList<>();
				for (Method m : methods) {
					if (annotation != null) {
						if (m.getAnnotation(annotation) != null) {
							annotatedMethods.add(m);
						}
					} else {
						annotatedMethods.add(m);
					}
				}
				objectCache.put(cacheKey, annotatedMethods);
				return annotatedMethods;
			}
		}
	}
	/**
	 * Unlike getAnnotatedMethods, this also gathers fields from superclasses up to the first class
	 * whose name starts with "android.". It returns null, without caching, when no fields at all
	 * were found, so such classes are scanned again on each call.
	 */
	public static ArrayList<Field> getAnnotatedFields(Class<?> target, Class<? extends Annotation> annotation) {
		ObjectCache objectCache = AppComponents.getInstance().getObjectCache();
		String cacheKey = "fields:"+target.getName()+":"+(annotation == null ? "ALL" : annotation.getName());
		if (objectCache.contains(cacheKey)) {
			return (ArrayList<Field>)objectCache.get(cacheKey);
		} else {
			ArrayList<Field> fields = new ArrayList<>();
			Field[] fs = target.getDeclaredFields();
			if (fs != null) {
				fields.addAll(Arrays.asList(fs));
			}
			
			// walk up the superclasses, stopping at the first framework class
			for (;;) {
				target = target.getSuperclass();
				if (target == null || target.getName().startsWith("android.")) {
					break;
				}
				fs = target.getDeclaredFields();
				if (fs != null) {
					fields.addAll(Arrays.asList(fs));
				}
			}
			if (fields != null && fields.size() != 0) {
				ArrayList<Field> annotatedFields = new ArrayList<>();
				for (Field f : fields) {
					if (annotation != null) {
						if (f.getAnnotation(annotation) != null) {
							annotatedFields.add(f);
						}
					} else {
						annotatedFields.add(f);
					}
				}
				objectCache.put(cacheKey, annotatedFields);
				// fields is only a scratch list; the list placed in the cache and returned is
				// annotatedFields.
				fields.clear();
				return annotatedFields;
			} else {
				return null;
			}
		}
	}
}
