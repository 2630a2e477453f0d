/*
 * Settings row that shows either a login prompt or the signed-in user's name, depending on the
 * loggedIn flag. setLoggedIn and setUsername only store values. The views change when
 * updateViewState runs, which onBindView does on every bind.
 */
package com.ebay.kr.g9.settings;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;

public class LoginPreference extends Preference {
    private Context context;
    /**
     * Starts false, so a new row shows the login button until setLoggedIn(true) and a rebind.
     */
    private boolean loggedIn = false;
    private String username;
    
    @ViewId(R.id.pref_login_button)
    private Button loginButton;
    @ViewId(R.id.pref_login_title)
    private TextView loginTitle;
    @ViewId(R.id.pref_username)
    private TextView usernameText;
    @ViewId(R.id.pref_userinfo_layout)
    private RelativeLayout userInfoLayout;

    public LoginPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoginPreference(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pref_login_screen_layout, parent, false); 
        
        // Views are bound only here, so updateViewState needs onCreateView to have run first or
        // its fields are null.
        ViewBinder.bindTo(this, view);
        
        return view;
    }

    @Override
    protected void onBindView(View view) {
        updateViewState();
        
        super.onBindView(view);
    }
    
    public void updateViewState() {
        // The two branches switch the same four views in opposite directions, so the prompt and
        // the user info are never shown together.
        if(loggedIn) {
            loginButton.setVisibility(View.GONE);
            loginTitle.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.VISIBLE);
            // A null username prints as the text "null" followed by the suffix, because string
            // concatenation converts it.
            usernameText.setText(username + "님");
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginTitle.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
        }
    }
    
    public void setUsername(String username) {
        // Like setLoggedIn, this does not refresh the view by itself.
        this.username = username;
    }
    
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
