/*
 * Shows the CRASH_LOG extra in a scrollable TextView built in code, with no layout resource.
 */
package com.ebay.kr.g9.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the stack trace that DefaultActivity's MyUncaughtExceptionHandler hands on as CRASH_LOG.
 */
public class CrashLogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView log = new TextView(this);
        // If the extra is missing, getStringExtra returns null and the view shows empty text.
        log.setText(getIntent().getStringExtra("CRASH_LOG"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(log);
        setContentView(scrollView);
    }
}
