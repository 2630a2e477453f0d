/*
 * Shows a search keyword and its type label in a header row. Each setter writes one text view and
 * ignores null or empty input, so earlier text is kept.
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

public class SubHeaderSearchResultLayout extends ScreenSizedLayout {
    @ViewId(value = R.id.tv_sub_header_srp_keyword)
    private TextView keywordView;
    @ViewId(value = R.id.tv_sub_header_srp_keyword_type)
    private TextView keywordTypeView;
    public SubHeaderSearchResultLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View rootView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sub_header_search_result_layout, null);
        addView(rootView);
        ViewBinder.bindTo(this, rootView);
    }

    public void setKeyword(String txt){
        if(keywordView!=null && !TextUtils.isEmpty(txt)) {
            // The keyword is wrapped in single quotes, so shoes is shown as 'shoes'.
            String formatText = "'" + txt + "'";
            keywordView.setText(formatText);
        }
    }

    public void setKeywordType(String typeTxt){
        // Unlike the keyword, the type text is shown exactly as given.
        if(keywordTypeView!=null && !TextUtils.isEmpty(typeTxt)) {
            keywordTypeView.setText(typeTxt);
        }
    }

}
