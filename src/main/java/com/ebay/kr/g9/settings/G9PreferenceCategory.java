/*
 * Preference category header whose layout may include a back button. When the button is present,
 * tapping it sends a back press to the hosting activity.
 */
package com.ebay.kr.g9.settings;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

public class G9PreferenceCategory extends PreferenceCategory {
    
    @ViewId(R.id.iv_back)
    private ImageView backButton;

    public G9PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public G9PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public G9PreferenceCategory(Context context) {
        super(context);
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ViewBinder.bindTo(this, view);

        // Layouts without iv_back leave the field null, and no listener is set.
        if (backButton != null) {
            // The preference's context must be an Activity or the click throws on the cast; a new
            // listener replaces the old one on each bind.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ((Activity) getContext()).onBackPressed();
                }
            });
        }
    }
}
