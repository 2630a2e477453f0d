package com.ebay.kr.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * view field 에 적용할 어노테이션... click 값이 있는 경우 'this' 값은 OnClickListener 를 implements 된것을 의미하며
 * 지정한 메소드명을 가진 메소드가 있는 경우 해당 view 에 OnClickListener 가 등록된다.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DeclareView {
	int id();
	// Empty means no listener. "this" uses the target itself as the View.OnClickListener. Any
	// other value names a public method.
	String click() default "";
}
