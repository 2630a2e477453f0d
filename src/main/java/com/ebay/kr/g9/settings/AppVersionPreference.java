/*
 * Settings row showing the installed and latest app versions, with an install button shown only
 * when the latest is newer. Callers pass values in through setCurrentVersion and setLatestVersion
 * at any time. The setters refresh the views at once when the views already exist, and onBindView
 * reapplies the stored values on every bind, so values set before the view is created still
 * appear.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.util.Util;
import com.ebay.kr.g9.widget.G9Button;

public class AppVersionPreference extends Preference {
    private Context context;
    private String currentVersion = null;
    private String latestVersion = null;
    
    @ViewId(R.id.pref_current_version_text)
    private TextView currentVersionText;
    @ViewId(R.id.pref_current_latest_version_text)
    private TextView latestVersionText;
    @ViewId(R.id.pref_install_app_button)
    private G9Button installButton;

    public AppVersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AppVersionPreference(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pref_app_version_screen_layout, parent, false); 
        
        ViewBinder.bindTo(this, view);
        // Hidden at creation; updateInstallButton decides its visibility on each bind.
        installButton.setVisibility(View.GONE);
        
        return view;
    }

    @Override
    protected void onBindView(View view) {
        // These run before super.onBindView and use the fields bound in onCreateView.
        updateCurrentVersionText();
        updateLatestVersionText();
        updateInstallButton();
        
        super.onBindView(view);
    }
    
    public void updateCurrentVersionText() {
        currentVersionText.setText(this.currentVersion);
    }
    
    public void updateLatestVersionText() {
        // Null and empty both produce blank text.
        if(!TextUtils.isEmpty(this.latestVersion))
            latestVersionText.setText(this.latestVersion);
        else
            latestVersionText.setText("");
    }
    
    public void updateInstallButton() {
        if(Util.isNewerVersion(this.latestVersion, this.currentVersion))
            installButton.setVisibility(View.VISIBLE);
        else
            installButton.setVisibility(View.GONE);
    }
    
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
        // A null field means onCreateView has not run yet; the stored value is applied later by
        // onBindView.
        if(currentVersionText != null)
            updateCurrentVersionText();
    }
    
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        // The install button depends on the latest version, so it is refreshed along with the
        // text.
        if(latestVersionText != null) {
            updateLatestVersionText();
            updateInstallButton();
        }
    }
}
