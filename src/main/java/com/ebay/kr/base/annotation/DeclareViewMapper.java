/*
 * Wires views to an object by reflection. Fields marked DeclareView get the view found by their id
 * and, optionally, a click handler. Methods marked DeclareViewOnClick become click listeners for
 * their ids. map runs field mapping first, then method mapping, and method mapping acts only when
 * the object is an Activity. A failure on one field or method is swallowed, so the rest still map.
 */
package com.ebay.kr.base.annotation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ebay.kr.util.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * View 자동 맵핑
 */
public class DeclareViewMapper {
	
	/**
	 * Activity 용 View 들을 자동으로 연결하기 위한 메소드..
	 * @param object
	 */
	public static void map(Object object) {
		// The object is both the owner of the fields and the root for lookups, so it must be an
		// Activity for any field to be found.
		DeclareViewMapper.mapField(object, object);
		DeclareViewMapper.mapMethod(object);
	}
	
	/**
	 * View 용 View 들을 자동으로 연결하기 위한 메소드..
	 * @param object
	 */
	public static void map(Object object,View view) {
		DeclareViewMapper.mapField(object, view);
		DeclareViewMapper.mapMethod(object);
	}
	/**
	 * foundViewTarget 가 Activity 인 경우에는 Activity 를 
	 * View 인경우는 View 를 전달하면된다.
	 * @param target
	 * @param foundViewTarget
	 */
	private static void mapField(Object target,Object foundViewTarget) {
		ArrayList<Field> fields = ReflectUtil.getFields(target.getClass(),DeclareView.class);
		// A null field list or a null lookup root skips all field mapping.
		if (fields != null && foundViewTarget != null) {
			for (Field field : fields) {
				DeclareView declareViewField = field.getAnnotation(DeclareView.class);
				if (declareViewField != null) {
					try {
						int resId = declareViewField.id();
						String click = declareViewField.click();
						field.setAccessible(true);
						View view = null;
						// A root that is neither an Activity nor a View leaves view null, so the
						// field keeps its old value.
						if (foundViewTarget instanceof Activity) {
							view = ((Activity)foundViewTarget).findViewById(resId);
						} else if (foundViewTarget instanceof View) {
							view = ((View)foundViewTarget).findViewById(resId);
						}
						if (view != null) {
							field.set(target, view);
							if (! TextUtils.isEmpty(click)) {
								if ("this".equals(click)) {//등록된 메소드가 아닌경우 View.OnClickListener 를 implement 한 클래스를 의미함.
									try {
										view.setOnClickListener((View.OnClickListener)target);
									} catch (Exception e) {
										throw new IllegalArgumentException("This object must implements View.OnClickListener");
									}
								} else {
									Class[] viewClass = new Class[]{View.class};
									Method method = null;
									try {
										// The first lookup is a public method taking one View,
										// e.g. click="onOk" matches onOk(View); getMethod sees
										// only public methods, inherited ones included.
										method = target.getClass().getMethod(click, viewClass);
									} catch (NoSuchMethodException e) {
									}
									if (method == null) {//view 없는것 가져오기...
										Class[] nullClass = null;
										// The fallback is a public no-argument method; if that is
										// also absent, getMethod throws, the outer catch swallows
										// it, and the field stays set with no listener.
										method = target.getClass().getMethod(click, nullClass);
									}
									if (method != null) {
										final Method invokeMethod = method;
										view.setOnClickListener(new View.OnClickListener(){
											@Override
											public void onClick(View v) {
												try {
													// At click time the no-argument form gets nothing
													// and the View form gets the clicked view;
													// exceptions are printed, not rethrown.
													if (invokeMethod.getParameterTypes().length == 0) {
														invokeMethod.invoke(target, new Object[0]);
													} else {
														invokeMethod.invoke(target, new Object[]{v});
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
	
	/**
	 * DeclareViewOnClick 어노테이션이 붙은 메소드를 지정한 id 의 view 클릭 리스너로 등록한다.
	 * target 이 Activity 인 경우에만 맵핑된다.
	 * @param target
	 */
	public static void mapMethod(Object target) {
		ArrayList<Method> methods = ReflectUtil.getDeclaredMethods(target.getClass(), DeclareViewOnClick.class);
		
		// Ids are resolved with the Activity's findViewById, so any other target wires nothing.
		if (methods != null && target instanceof Activity) {
			final Activity act = (Activity) target;
			for (final Method method : methods) {
				DeclareViewOnClick declareOnClick = method.getAnnotation(DeclareViewOnClick.class);
				if (declareOnClick != null) {
					try {
						int resId = declareOnClick.id();
						int[] resIds = declareOnClick.ids();
						// A positive id overrides ids, e.g. id=5 with ids={7,8} wires only view 5;
						// the default id of -1 leaves ids in use.
						if (resId > 0) {
							resIds = new int[]{resId};
						}
						if (resIds != null && resIds.length > 0) {
							// One listener is shared by every id of the method; the clicked view
							// tells them apart when the method takes a View.
							View.OnClickListener onClickListener = new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									try {
										if (method.getParameterTypes().length == 0) {
											method.invoke(target, new Object[0]);
										} else {
											method.invoke(target, new Object[]{v});
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};
							for (int resItemId : resIds ) {
								View view = act.findViewById(resItemId);
								// Accessibility is set before any click can fire, so non-public
								// annotated methods can still be invoked; ids with no view are
								// skipped.
								method.setAccessible(true);
								if (view != null) {
									view.setOnClickListener(onClickListener);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
