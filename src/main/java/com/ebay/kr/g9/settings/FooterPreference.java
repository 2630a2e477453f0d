/*
 * Settings entry whose view is a WindowAttachLayout built in code instead of an inflated layout.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.layout.WindowAttachLayout;

public class FooterPreference extends Preference {

    public FooterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        
        // A new instance is created on each onCreateView call.
        return new WindowAttachLayout(getContext());
    }

}
