package com.ebay.kr.montelena.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sets the tracking policy of an Activity or Fragment class; read at run time by
 * MontelenaAnnotationProcessor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Trackable {
    TrackingPolicy value();
}
