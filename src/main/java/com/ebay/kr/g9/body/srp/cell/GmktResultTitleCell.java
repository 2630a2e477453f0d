/*
 * Shows the searched keyword, shortened and wrapped in single quotes, as the title of the
 * no-result section.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.srp.GmktResultTitleInfo;

public class GmktResultTitleCell extends G9BaseListCell<GmktResultTitleInfo> {

    @ViewId(R.id.tv_search_no_result_keyword)
    private TextView tvKeyword;

    public GmktResultTitleCell(Context context) {
        super(context);
    }

    public GmktResultTitleCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_no_result_gmkt_srp_title_row, null);

        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final GmktResultTitleInfo data) {

        String keyword = data.keyword;

        // Keywords over 10 characters keep their first 10 plus "...". For example, "abcdefghijkl"
        // becomes "abcdefghij...", then "'abcdefghij...'" after quoting. A keyword of 10
        // characters or fewer is only quoted.
        if (keyword.length() > 10) {
            String tempText = keyword;
            keyword = tempText.substring(0, 10) + "...";
        }
        keyword = "'" + keyword + "'";
        tvKeyword.setText(keyword);
    }
}
