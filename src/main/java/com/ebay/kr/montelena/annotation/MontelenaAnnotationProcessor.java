/*
 * Reads the tracking policy declared on an object's class through its Trackable annotation,
 * falling back to TRACKING when the class has none.
 */
package com.ebay.kr.montelena.annotation;

import android.support.annotation.NonNull;

import java.lang.annotation.Annotation;

public class MontelenaAnnotationProcessor {

    @NonNull
    public static TrackingPolicy getTrackingPolicy(Object object) {
        Class<?> clazz = object.getClass();
        for (Annotation annotation : clazz.getAnnotations()) {
            // The type check comes first so the cast below cannot fail.
            if (annotation.annotationType() == Trackable.class) {
                Trackable trackable = (Trackable) annotation;
                return trackable.value();
            }
        }
        // Default value is TRACKING
        return TrackingPolicy.TRACKING;
    }
}
