package com.ebay.kr.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * context,activity,fragment 등에서 사용할 멤버 변수에 적용할 annotation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface UseSavedInstanceState {
	//bundle 에 저장하고 매핑될 Type 넣어야 할 값으로는 원시 타입과 Serializable Parcelable 한 인테이스를 구현한 객체가 들어가야 한다.
	public static final String TYPE_BUNDLE = "bundle";
	//bundle 에 저장하지 않고 HashMap 에 저장 될 타입으로 나머지 객체들을 보관한다.
	public static final String TYPE_MEMORY = "memory";
	
	// Key for the saved value. An empty name means the field is neither saved nor restored.
	public String name();
	// The default is bundle storage. Any value other than "bundle" selects memory storage.
	public String type() default TYPE_BUNDLE;
}
