package com.ebay.kr.base.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * State를 저장해야 할 멤버 변수를 기록하는 어노테이션
 * StateHelper.saveState(), restoreState() 메소드와 같이 사용하면 자동으로 복구할 수 있다.
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StateField {
	
	/**
	 * An empty key makes the field skipped on both save and restore.
	 */
	String key();
	
	/**
	 * Any value other than "bundle" keeps the field in the memory cache only.
	 */
	String storage() default "bundle";
}
