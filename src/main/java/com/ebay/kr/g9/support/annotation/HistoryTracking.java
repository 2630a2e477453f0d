/*
 * Runtime-retained type annotation with one required TrackingType element, so reflection can read
 * the chosen type at run time.
 */
package com.ebay.kr.g9.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface HistoryTracking {
	public TrackingType type();
}
