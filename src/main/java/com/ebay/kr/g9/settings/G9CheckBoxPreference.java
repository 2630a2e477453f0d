/*
 * Checkbox preference that keeps the standard layout but, after each bind, sets the title and
 * summary to the sans-serif typeface. It also matches their enabled state to the checkbox's. Views
 * are found by the android.R ids, so the layout must provide those ids.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;

public class G9CheckBoxPreference extends CheckBoxPreference {
    private final String tag = "G9CheckBoxPreference";
    
    @ViewId(android.R.id.title)
    private TextView titleView;
    
    @ViewId(android.R.id.summary)
    private TextView summaryView;
    
    @ViewId(android.R.id.checkbox)
    private CheckBox checkBox;
    

    public G9CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public G9CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public G9CheckBoxPreference(Context context) {
        super(context);
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        return super.onCreateView(parent);
    }
    
    @Override
    protected void onBindView(View view) {
        // The superclass binds first, so the checkbox state read below is already current.
        super.onBindView(view);
        
        // Fields are rebound on every call because each bind may supply a different view.
        ViewBinder.bindTo(this, view);
        // The title and summary grey out whenever the checkbox is disabled.
        titleView.setEnabled(checkBox.isEnabled());
        summaryView.setEnabled(checkBox.isEnabled());
        
        if (titleView != null) {
            titleView.setTypeface(Typeface.SANS_SERIF);
        }

        if (summaryView != null) {
            summaryView.setTypeface(Typeface.SANS_SERIF);
        }
    }
    
}
