/*
 * Shows the signed-in user's name and a settings entry, and keeps them current from login-state
 * events. The view registers with the default EventBus while attached to a window and unregisters
 * when detached, so events are applied only while it is attached. onEvent copies the user's name
 * and shows the settings entry only for members. Tapping the settings entry opens
 * SettingsActivity.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.SettingsActivity;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.layout.container.ScreenSizedLayout;
import com.ebay.kr.g9.model.LoginStateEvent;

public class SubHeaderMyPageLayout extends ScreenSizedLayout {

    @ViewId(value = R.id.tv_sub_header_mypage_user_name)
    private TextView userNameView;

    @ViewId(value = R.id.ll_sub_header_mypage_setting)
    private LinearLayout settingView;

    @SuppressWarnings("unused")
    private Context context8;

    public SubHeaderMyPageLayout(Context context) {
        super(context);
        context8 = context;
        initView();
    }

    private void initView() {
        View rootView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sub_header_mypage_layout, null);
        addView(rootView);
        ViewBinder.bindTo(this, rootView);
        // settingView is used without a null check, so the layout must supply the view with that
        // id.
        settingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.open(getContext());
            }
        });
    }

    /**
     * Empty names are skipped, keeping whatever name was shown before.
     */
    public void setUserName(String name){
        if(userNameView!=null && !TextUtils.isEmpty(name)) {
            userNameView.setText(name);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window lifetime and paired with the unregister below, so a
        // detached header receives no events.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted LoginStateEvent through its onEvent naming convention.
     * event.user must be non-null. Membership is read from UserHelper when the event arrives, not
     * from the event itself.
     */
    public void onEvent(LoginStateEvent event) {
        setUserName(event.user.getName());
        if(UserHelper.isMember()){
            settingView.setVisibility(View.VISIBLE);
        }else{
            settingView.setVisibility(View.GONE);
        }
    }
}
