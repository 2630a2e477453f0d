/*
 * Popup whose confirm button closes it and records in shared preferences that it was confirmed.
 * The constructor inflates nothing; the views are created and bound only in initView, which must
 * run before the popup is shown. Any close that goes through close() stores the flag.
 */
package com.ebay.kr.g9.layout.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.popup.PopupView;

public class AuthorityPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    @ViewId(value = R.id.authority_layout)
    private ViewGroup authorityLayout;

    @ViewId(value = R.id.confirm_btn)
    private ImageView confirmButton;

    public AuthorityPopupView(Context context) {
        super(context);
    }

    public void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.authority_popup_layout, null);
        ViewBinder.bindTo(this, rootView);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Setting a click listener makes the panel clickable, so taps on it are consumed here and
        // do not fall through to views underneath. Only the confirm button closes the popup.
        authorityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing todo
            }
        });

        // The root is added only after its listeners are wired.
        addView(rootView);
    }

    @Override
    protected void close() {
        super.close();
        // The context must be a BaseActivity or the cast throws. The flag is written after
        // super.close() has run.
        SharedPreferenceHelper sharedPreferenceHelper = ((BaseActivity) getContext()).getInjector().getInstance(SharedPreferenceHelper.class);
        sharedPreferenceHelper.setMetaInfoBoolean("confirm_authority", true);
    }

    @Override
    public void onAfterShowed() {
    }

    @Override
    public void onAfterClosed() {
    }
}
