package com.ebay.kr.base.binding;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.ebay.kr.util.MemberReflector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 기존에 findViewById()로 findViewId하던 것는 것을 어노테이션으로 대체하기 위한 클래스 <br />
 * Activity.setContentView() 이후에 호출한다.
 *
 *<pre>
 * - Usage
 *
 * 1. Activity의 멤버 변수나 Holder클래스의 멤버변수를 바인딩
 *  
 * @ViewId(id = R.id.txt_title) private TextView txtTitle;
 * @ViewId(id = R.id.btn_ok, handler = "onClickOkButton") private Button btnOk;
 * @ViewId(id = R.id.btn_cancel, handler = "this") private Button btnCancel;
 * 
 * 2. Activity의 onCreate(), Holder 클래스의 생성자에서 preset한다.
 * 
 * @ViewId(id = R.id.txt_title) private TextView txtTitle;
 * 
 *  public void onCreate() {
 *  	//onCreate()로 부터 멤버필드의 값을 설정
 * 	}
 * 
 * @ViewId(id = R.id.btn_ok, handler = "onClickOkButton") private Button btnOk;
 * 
 * 	public void onClickOkButton(View button) {
 * 		//버튼을 클릭했을때 처리로직
 * 	}
 * 
 * @ViewId(id = R.id.btn_cancel, handler = "this") private Button btnCancel;
 * 
 * 	public void onClick(View button) {
 * 		//버튼을 클릭했을때 처리로직
 * 	}
 * </pre>
 */
public class ViewBinder {
	/**
	 * Activity에서 사용하며, Activity의 멤버 변수를 바인딩하고 어노테이션 기반 이벤트를 등록한다.
	 */
	public static void bind(final Object target) {
		// Passes the target as its own view source, so fields are bound only when the target is an
		// Activity or a View; any other target binds nothing.
		injectViews(target, target);
		registerClicks(target);
	}

	/**
	 * Holder 클래스에서, Holder클래스의 멤버 변수를 바인딩하고 어노테이션 기반 이벤트를 등록한다.
	 * 
	 * @param target
	 *            들어가는 곳
	 * @param source
	 *            바인딩할 대상
	 */
	public static void bindTo(final Object target, final View source) {
		injectViews(target, source);
		registerClicks(target);
	}

	@SuppressWarnings("unchecked")
	public static void injectViews(final Object target, final Object source) {
		ArrayList<Field> fields = MemberReflector.getAnnotatedFields(
				target.getClass(), ViewId.class);

		if (fields != null) {
			// A null source binds no fields, and the @OnClick methods are still registered
			// afterwards.
			if (source == null) {
				return;
			}

			for (Field field : fields) {
				final ViewId viewId = field.getAnnotation(ViewId.class);

				if (viewId != null) {
					// An exception for a field that names a handler is thrown on, as its view would
					// get no click listener. For any other field it is caught below, so that field
					// is skipped and the remaining fields are still processed.
					try {
						int id = viewId.value() != 0 ? viewId.value() : viewId.id() != 0 ? viewId.id() : viewId.resId();
						String handlerName = viewId.handler();
						field.setAccessible(true);

						View view = null;

						if (source instanceof Activity) {
							view = ((Activity) source).findViewById(id);
						} else if (source instanceof View) {
							view = ((View) source).findViewById(id);
						}

						// The field is assigned only when the id is found; otherwise it keeps its
						// previous value and no handler is attached.
						if (view != null) {
							field.set(target, view);

							// EventHandling 등록
							if (!TextUtils.isEmpty(handlerName)) {
								if ("this".equals(handlerName)) {
									try {
										// "this" requires the target to implement
										// View.OnClickListener, because the cast is the only
										// check.
										view.setOnClickListener((OnClickListener) target);
									} catch (Exception e) {
										throw new IllegalArgumentException(
												"This object must implements View.OnClickListener");
									}
								} else {
									Method handlerMethod = null;

									Class[] cls = { View.class };
									// The handler has to be a public method taking a single View or
									// no parameters, since getMethod looks up public methods only.
									try {
										handlerMethod = target.getClass()
												.getMethod(handlerName, cls);
									} catch (NoSuchMethodException e) {
										handlerMethod = null;
									}

									if (handlerMethod == null) {
										handlerMethod = target.getClass()
												.getMethod(handlerName, null);
									}

									if (handlerMethod != null) {
										final Method method = handlerMethod;
										final Object obj = target;
										view.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												try {
													if (method
															.getParameterTypes().length == 0) {
														method.invoke(obj,
																new Object[0]);
													} else {
														method.invoke(obj,
																new Object[] { v });
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
									}
								} // end of else
							}
						}

					} catch (Exception e) {
						if (!TextUtils.isEmpty(viewId.handler())) {
							throw new IllegalArgumentException(e.getMessage(), e);
						}
					}
				}
			}
		}
	}

	/**
	 * 특정 메소드를 리스너 오브젝트로 설정합니다.
	 */
	public static void registerClicks(final Object target) {

		ArrayList<Method> methods = MemberReflector.getAnnotatedMethods(target.getClass(), OnClick.class);

		// @OnClick methods are wired only for an Activity target, so bindTo with a holder class
		// registers no clicks.
		if (methods != null && target instanceof Activity) {
			Activity activity = (Activity) target;
			
			for (final Method method : methods) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					try {
						int id = onClick.id();
						int[] ids = onClick.ids();

						// A positive id replaces ids entirely. For example, id = 5 with ids = {1,
						// 2} registers view 5 only.
						if (id > 0) {
							ids = new int[] { id };
						}

						if (ids != null && ids.length != 0) {

							// One listener is shared by every id of this method, and the clicked
							// view is passed as v.
							final OnClickListener listener = new OnClickListener() {									
								public void onClick(View v) {
									try {
										if (method.getParameterTypes().length == 0) {
											method.invoke(target, new Object[0]);
										} else {
											method.invoke(target, new Object[] { v });
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							};

							for (int i : ids) {
								View view = activity.findViewById(i);
								// Allows private annotated methods to be invoked from the
								// listener.
								method.setAccessible(true);

								if (view != null) {
									// Ids not found in the layout are skipped without error.
									view.setOnClickListener(listener);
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
