// A plain stand-in for Firebase analytics (com.google.firebase.analytics.FirebaseAnalytics), which can't be had
// here: getInstance gives the one instance, so the app's screens run. Nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
