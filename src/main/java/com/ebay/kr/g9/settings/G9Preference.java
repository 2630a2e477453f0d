/*
 * Plain preference that applies the sans-serif typeface to its title and summary each time it is
 * bound.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;

public class G9Preference extends Preference {
    
    @ViewId(android.R.id.title)
    TextView titleView;
    
    @ViewId(android.R.id.summary)
    TextView summaryView;

    public G9Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public G9Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public G9Preference(Context context) {
        super(context);
    }
    
    @Override
    protected void onBindView(View view) {
        // The superclass fills in the text first; the typeface is then applied to the same views.
        super.onBindView(view);

        // Rebinding on each call keeps the fields pointing at the view currently being bound.
        ViewBinder.bindTo(this, view);

        // The null checks cover layouts that lack the title or summary id.
        if (titleView != null) {
            titleView.setTypeface(Typeface.SANS_SERIF);
        }

        if (summaryView != null) {
            summaryView.setTypeface(Typeface.SANS_SERIF);
        }
    }
}
