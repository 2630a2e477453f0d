package com.ebay.kr.g9.support.inject;

import com.ebay.kr.common.EbayLog;
import org.apache.commons.lang3.exception.ExceptionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class ConstructorInjector<T> implements Injector {

	private static final String LOG_TAG = "ConstructorInjector";
	private HashMap<Class, Object> bindingList = new HashMap<Class, Object>();

	@Override
	public <T> T getInstance(Class<T> cls) {
		// Does not cache, so an unbound class is built anew on every call.
		return getInstance(cls, false);
	}

	@Override
	public <T> T getInstance(Class<T> cls, boolean create) {
		// A class added lazily maps to null, so it is built here just like an unknown class.
		Object propObject = bindingList.get(cls);

		if (propObject == null) {
			try {
				Resolve<T> resolve = resolve(cls);

				if (resolve != null) {
					if (resolve.resolveParams.size() == 0) {
						propObject = resolve.constructor.newInstance();
					} else {
						propObject = resolve.constructor.newInstance(resolve.resolveParams.toArray());
					}
					// Only with create=true does the new instance become the shared binding.
					if (create) {
						bindingList.put(cls, propObject);
					}
				}
			} catch (InstantiationException e) {
				EbayLog.e(LOG_TAG, "Cannot resolve " + cls.getName() + ExceptionUtils.getStackTrace(e));
				propObject = null;
			} catch (IllegalAccessException e) {
				EbayLog.e(LOG_TAG, "Cannot resolve " + cls.getName() + ExceptionUtils.getStackTrace(e));
				propObject = null;
			} catch (InvocationTargetException e) {
				EbayLog.e(LOG_TAG, "Cannot resolve " + cls.getName() + ExceptionUtils.getStackTrace(e));
				propObject = null;
			} catch (IllegalArgumentException e) {
				EbayLog.e(LOG_TAG, "Cannot resolve " + cls.getName() + ExceptionUtils.getStackTrace(e));
				propObject = null;
			}
		}
		return (T) propObject;
	}

	@Override
	public <T> void add(Class<T> cls, int type) {
		// An existing key, even with a null value, is never replaced here; use add(cls, object) to
		// overwrite.
		if (!bindingList.containsKey(cls)) {
			if (type == EAGER_INIT) {
				// Exceptions from resolve are not caught, so an unresolvable dependency propagates
				// to the caller.
				Resolve<T> resolves = resolve(cls);

				if (resolves != null && resolves.constructor != null && resolves.resolveParams != null) {
					addResolveResults(cls, resolves);
				} else {
					// Resolve가 정상적으로 되지 않을 경우 인스턴스를 생성하지 않고,
					// getInstance 호출시 생성하도록 처리한다
					bindingList.put(cls, null);
				}
			} else {
				bindingList.put(cls, null);
			}
		}
	}

	@Override
	public <T> void add(Class<T> cls, Object object) {
		// Overwrites any binding for cls.
		bindingList.put(cls, object);
	}

	@Override
	public <T> Resolve<T> resolve(Class<T> cls) {
		// initialize a new list every time
		// 사용자 클래스 리스트
		ArrayList<Class<T>> searchList = new ArrayList<Class<T>>();
		return resolve(cls, searchList);
	}

	// need to check cycle
	private <T> Injector.Resolve<T> resolve(Class<T> cls, ArrayList<Class<T>> searchList) {
		Injector.Resolve<T> resolves = new Injector.Resolve<T>();

		// resolve 하고자 하는 클래스 내의 생성자 정보
		Constructor<?> declaredConstructors[] = cls.getDeclaredConstructors();

		// searchList에 resolve 하고자 하는 클래스를 추가
		searchList.add(cls);

		// The first @Inject constructor found wins. With several, the choice follows reflection
		// order.
		for (Constructor<?> c : declaredConstructors) {
			// 현재는 Inject 어노테이션이 추가된 생성자만 처리한다.
			if (!c.isAnnotationPresent(Inject.class)) {
				continue;
			}

			Class[] paramTypes = c.getParameterTypes();
			Annotation[][] paramAnnotations = c.getParameterAnnotations();
			ArrayList<Object> resolveParams = new ArrayList<Object>();

			ArrayList<Class<T>> resolveTypes = new ArrayList<Class<T>>();

			for (int pIdx = 0; pIdx < paramTypes.length; pIdx++) {
				Class paramType = paramTypes[pIdx];

				// Lookup is by exact parameter class, so an instance bound under a subtype key
				// does not match.
				if (bindingList.containsKey(paramType) && bindingList.get(paramType) != null) {
					// Instance가 생성되어 있으면 추가
					resolveParams.add(bindingList.get(paramType));

					resolveTypes.add(paramType);
				} else {
					// Instance가 생성되어 있지 않으면 searchList로 cycle 여부 확인
					if (searchList.contains(paramType)) {
						// A parameter of the class's own type throws here rather than recursing.
						throw new IllegalArgumentException("Required instance " + paramType.getName() + " cause Cycle");
					}

					// 생성자 매개변수 클래스로 Resolve 처리
					Injector.Resolve<T> resolve = resolve(paramType, new ArrayList<Class<T>>(searchList));

					if (resolve != null) {
						// 특정 매개변수로 Resolve 성공 시 Object 생성
						addResolveResults(paramType, resolve);
					}

					// Checked again because building the dependency may have failed and only been
					// logged.
					if (bindingList.containsKey(paramType) && bindingList.get(paramType) != null) {
						// Instance가 생성되어 있으면 추가
						resolveParams.add(bindingList.get(paramType));
						resolveTypes.add(paramType);
					} else {
						// Nullable Check
						boolean isNullable = false;
						for (Annotation ann : paramAnnotations[pIdx]) {
							if (ann instanceof InjectNullable)
								isNullable = true;
						}
						if (isNullable) {
							// ROLE : Inject가 절대적으로 필요한 경우 @Inject로 지정하고
							// null이 넘어와도 처리가 되도록 할 경우 @InjectNullable로
							// 지정 처리할 수 있다.
							// UNTIL : 주입을 시도하려는 인스턴스가 생성되지 않았다면
							// 예외를 발생하지 않고 null 로 넘겨려준다.
							resolveParams.add(null);
							resolveTypes.add(paramType);
						} else {
							throw new IllegalArgumentException("Fail to find instance of " + paramType.getName());
						}
					}
				}
			}
			// resolveParams follows constructor parameter order, as newInstance requires.
			resolves.resolveParams = resolveParams;
			resolves.constructor = (Constructor<T>) c;
			resolves.resolveTypes = resolveTypes;
			return resolves;
		}
		// Resolve Failed
		return null;
	}

	@Override
	public <T> void destroyInstance(Class<T> cls) {
		// Removes the key entirely, so a later add(cls, type) registers it again.
		bindingList.remove(cls);
	}

	private <T> void addResolveResults(Class<T> cls, Injector.Resolve<T> resolves) {
		// Instance 생성 성공 시 매개변수로 전달받은 클래스명과 함께 bindingList에 저장
		Object propObject = null;
		if (resolves != null) {
			try {
				if (resolves.resolveParams.size() > 0) {
					if (resolves.constructor != null) {
						propObject = resolves.constructor.newInstance(resolves.resolveParams.toArray());
					}
				} else if (resolves.resolveParams.size() == 0) {
					if (resolves.constructor != null) {
						propObject = resolves.constructor.newInstance();
					}

				}
				if (propObject != null) {
					// A failed construction leaves the existing binding unchanged.
					bindingList.put(cls, propObject);
				}
			} catch (InvocationTargetException e) {
				EbayLog.e(LOG_TAG, e.getMessage());
				propObject = null;
			} catch (InstantiationException e) {
				EbayLog.e(LOG_TAG, e.getMessage());
				propObject = null;
			} catch (IllegalAccessException e) {
				EbayLog.e(LOG_TAG, e.getMessage());
				propObject = null;
			}
		}
	}

}
