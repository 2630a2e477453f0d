/*
 * Settings row inflated from the customer-service layout. On a device without telephony, it clears
 * any click listener on the inflated row.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.g9.R;

public class CustomerServicePreference extends Preference {
    
    public CustomerServicePreference(Context context) {
        super(context);
    }
    
    public CustomerServicePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pref_customer_service_screen_layout, parent, false);
        
        // FEATURE_TELEPHONY is absent on devices with no phone radio, such as many tablets.
        if(!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            view.setOnClickListener(null);
        
        return view;
    }
    
    @Override
    protected void onBindView(View view) {
        
        // Binding is left entirely to the superclass.
        super.onBindView(view);
    }
}
