package com.ebay.kr.g9.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * servicetask 의 tasks 를 가져와서 Cashbacktag 에 대한 데이터를 추가한다.
 *
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface GetCashbackTag {
}
