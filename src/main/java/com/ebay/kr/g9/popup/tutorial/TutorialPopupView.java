/*
 * Shows a two-page tutorial in a popup, starting on page one or, for index 2, on page two. A tap
 * on the popup layout while page one shows moves to page two and records the detail-search
 * tutorial as complete; a tap while page two shows closes the popup. onAfterShowed writes a
 * completion flag chosen by the starting index.
 */
package com.ebay.kr.g9.popup.tutorial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.support.inject.Injector;

public class TutorialPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    private int index;
    @ViewId(R.id.tutorial_popup_layout)
    private ViewGroup popupLayout;
    @ViewId(R.id.tutorial1_layout)
    private ViewGroup tutorial1;
    @ViewId(R.id.tutorial2_layout)
    private ViewGroup tutorial2;
    private Injector injector;

    public TutorialPopupView(Context context) {
        this(context, 1);
    }

    public TutorialPopupView(Context context, int index) {
        super(context);
        this.index = index;
        // The context must be a BaseActivity or this cast throws; its injector provides the
        // SharedPreferenceHelper used for the completion flags.
        injector = ((BaseActivity) getContext()).getInjector();

        setContentView(R.layout.tutorial_popup_layout);
        // Binding must follow setContentView so the @ViewId fields resolve against the inflated
        // layout.
        ViewBinder.bind(this);

        // Any index other than 2 keeps the visibility set in the layout.
        if (index == 2) {
            this.tutorial1.setVisibility(View.GONE);
            this.tutorial2.setVisibility(View.VISIBLE);
        }

        popupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If neither page is visible, the tap does nothing.
                if (tutorial1.getVisibility() == View.VISIBLE) {
                    tutorial1.setVisibility(View.GONE);
                    tutorial2.setVisibility(View.VISIBLE);
                    injector.getInstance(SharedPreferenceHelper.class).setMetaInfoBoolean("complete_detail_search_tutorial", true);
                } else if (tutorial2.getVisibility() == View.VISIBLE) {
                    close();
                }
            }
        });
    }

    @Override
    public void onAfterShowed() {
        // Every index other than 1, not just 2, records the detail-search flag.
        if (index == 1)
            injector.getInstance(SharedPreferenceHelper.class).setMetaInfoBoolean("complete_list_type_tutorial", true);
        else
            injector.getInstance(SharedPreferenceHelper.class).setMetaInfoBoolean("complete_detail_search_tutorial", true);
    }

    @Override
    public void onAfterClosed() {
    }
    
    @Override
    protected void close() {
        super.close();
    }
}
