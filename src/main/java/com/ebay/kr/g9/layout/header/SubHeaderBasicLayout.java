/*
 * Shows a single title row. The constructor inflates the layout, adds it as the only child and
 * binds the title view, and setTitle then writes text into that view.
 */
package com.ebay.kr.g9.layout.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.layout.container.ScreenSizedLayout;

public class SubHeaderBasicLayout extends ScreenSizedLayout {

    @ViewId(value = R.id.tv_sub_header_basic_title)
    private TextView titleView;

    public SubHeaderBasicLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sub_header_basic_layout, null);
        addView(rootView);
        ViewBinder.bindTo(this, rootView);
    }

    /**
     * Null or empty titles are skipped, so the text already shown stays. The null check covers a
     * layout that does not bind the title view.
     */
    public void setTitle(String title){
        if(titleView!=null && !TextUtils.isEmpty(title))
            titleView.setText(title);
    }
}
