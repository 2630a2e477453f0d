/*
 * Each static method forwards directly to ViewCompat or ContextCompat, which choose the platform
 * call for the running API level.
 */
package com.ebay.kr.g9.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;

/**
 * API 레벨에 따라 달라지는 호출을 support library 로 감싼다.
 */
public class AndroidCompat {

    public static int generateViewId() {
        return ViewCompat.generateViewId();
    }

    public static int getColor(Context context, int colorResId) {
        // On newer API levels the color is resolved against the context's theme.
        return ContextCompat.getColor(context, colorResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
