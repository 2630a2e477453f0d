package com.ebay.kr.g9.support.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Inject 생성자의 매개변수 중, 주입할 인스턴스가 없으면 예외 대신 null 을 받을 매개변수에 지정한다.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface InjectNullable {
}
