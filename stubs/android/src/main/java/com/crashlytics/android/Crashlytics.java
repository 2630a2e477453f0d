// A plain stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which can't be had here: the kit that
// Fabric.with takes, and setString, which logs the key and value a crash report would carry. Nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void setString(String key, String value) {
        Log.d("Crashlytics", key + " = " + value);
    }
}
