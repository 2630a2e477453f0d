package com.ebay.kr.base.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewBinder.registerClicks 가 클릭 리스너로 등록할 메소드에 부여할 어노테이션
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnClick {
	// 1개의 아이템일 경우 id, 여러개일 경우 ids 중에 하나만 사용하면 된다.
	int id() default -1;
	int[] ids() default {};
}
