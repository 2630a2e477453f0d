/*
 * Shows the signed-in user's name next to a settings row and keeps both current by listening on
 * the default EventBus while attached to a window. Each UserModelChangedEvent updates the name and
 * shows the settings row only for members.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.SettingsActivity;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.event.UserModelChangedEvent;
import com.ebay.kr.g9.layout.interfaces.SubHeaderLayoutBase;

import de.greenrobot.event.EventBus;

public class MyPageSubHeaderLayout extends SubHeaderLayoutBase {
	@DeclareView(id = R.id.tv_sub_header_mypage_user_name)
	private TextView tvUserName;
	@DeclareView(id = R.id.ll_sub_header_mypage_setting)
	private LinearLayout llMyPage;
    private Context context;
	
	public MyPageSubHeaderLayout(Context context) {
		super(context);
        this.context = context;
		init();
	}
	
	public MyPageSubHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		init();
    }
	
	public MyPageSubHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
		init();
	}
	
	private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.sub_header_mypage_layout, null);
        addView(v);
        DeclareViewMapper.map(this, v);
	
		// Opens settings on tap, using the context read at click time.
		llMyPage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                SettingsActivity.open(getContext());
			}
		});
	}

	public void setUserName(String userName) {
		if(tvUserName != null) {
			// Null or empty names are ignored, so the previous name stays shown.
			if(!TextUtils.isEmpty(userName)) {
				tvUserName.setText(userName);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached, so the bus stops delivering events to this view once it
		// leaves the window; each detach undoes the matching attach.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus finds this method by its onEvent name and UserModelChangedEvent parameter;
	 * event.userModel must be non-null here.
	 */
	public void onEvent(UserModelChangedEvent event) {
        setUserName(event.userModel.getName());

        // Membership is read from UserHelper, not from the event's model.
        if (!UserHelper.isMember()) {
            llMyPage.setVisibility(View.GONE);
        }
        else {
            llMyPage.setVisibility(View.VISIBLE);
        }
	}
}
