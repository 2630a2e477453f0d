/*
 * Shows one filter keyword as a small item whose title is set by setMenuText and whose selection
 * state goes straight to the framework's selected flag. Each instance lays itself out with
 * wrap-content size and a 2dp right gap.
 */
package com.ebay.kr.g9.body.srp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;

public class SearchFilterItemView extends RelativeLayout {

    @ViewId(value=R.id.keyword_title)
    private TextView title;

    public SearchFilterItemView(Context context) {
        super(context);
        init();
    }

    public SearchFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout directly to this view, and the returned
        // view is this.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_filter_item_layout, this);
        ViewBinder.bindTo(this, view);

        // These are LinearLayout params, so the 2dp right margin spaces neighbouring items when
        // the parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ScreenUtils.getDP2PXValue(getContext(), 2f);
        this.setLayoutParams(layoutParams);
    }

    public void setMenuText(String menuString) {
        // Guards against binding having left the title unset.
        if(title != null)
            this.title.setText(menuString);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setSelected(boolean isSelect) {
        super.setSelected(isSelect);
    }

}
