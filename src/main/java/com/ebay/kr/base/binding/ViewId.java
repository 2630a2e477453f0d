package com.ebay.kr.base.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewBinder 가 바인딩할 view field 에 적용할 어노테이션. id 는 value, id, resId 중 하나로 지정한다.
 * handler 가 'this' 이면 대상이 OnClickListener 를 implements 한 것을 의미하며, 그 외에는 지정한 이름의 메소드가 등록된다.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewId {
	int value() default 0;
	int id() default 0;
	int resId() default 0;
	String handler() default "";
}
