/*
 * A popup that inflates the authority layout, sets up its buttons, and records in shared
 * preferences that the user has acknowledged it. onCreateView inflates the layout and fills the
 * @DeclareView fields through DeclareViewMapper before attaching listeners, because those fields
 * are still null until the mapping runs. The close button and the confirm button both call close.
 * After closing the popup, close sets the "confirm_authority" flag to true, so dismissing by
 * either button counts as confirmation.
 */
package com.ebay.kr.g9.layout.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebay.kr.base.annotation.DeclareView;
import com.ebay.kr.base.annotation.DeclareViewMapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.support.inject.Injector;

public class AuthorityPopupLayout extends PopupView implements PopupView.OnPopupViewStateChangedListener {

    @DeclareView(id = R.id.authority_layout)
    private ViewGroup authorityLayout;

    @DeclareView(id = R.id.close_btn_wrapper)
    private ViewGroup closeBtn;

    @DeclareView(id = R.id.confirm_btn)
    private ImageView confirmBtn;

    public AuthorityPopupLayout(Context context) {
        super(context);
    }

    public void onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.authority_popup_layout, null);
        DeclareViewMapper.map(this, view);

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorityPopupLayout.this.close();
            }
        });
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorityPopupLayout.this.close();
            }
        });
        // Consume clicks on the popup body so they don't reach the views behind it
        authorityLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The layout was inflated with no parent, so it is attached here as this popup's child.
        this.addView(view);
    }

    @Override
    public void onAfterClosed() {

    }

    @Override
    public void onAfterShowed() {

    }

    @Override
    protected void close() {
        super.close();

        // The popup's context is cast to BaseActivity to reach its Injector; a context of any
        // other type makes this cast throw ClassCastException.
        Injector injector = ((BaseActivity) getContext()).getInjector();
        SharedPreferenceHelper sharedPreferenceHelper = injector.getInstance(SharedPreferenceHelper.class);
        sharedPreferenceHelper.setMetaInfoBoolean("confirm_authority", true);
    }
}
