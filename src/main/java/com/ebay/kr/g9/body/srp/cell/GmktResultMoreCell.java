/*
 * Draws a "more" button row for the no-result part of the search list. Tapping it opens an
 * external search page for the row's keyword in whichever app handles VIEW intents, then logs the
 * click with the plain and encoded keyword.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.models.srp.GmktResultMoreInfo;

public class GmktResultMoreCell extends G9BaseListCell<GmktResultMoreInfo> {

    @ViewId(R.id.rl_search_no_result_more_btn)
    private RelativeLayout btnMore;

    public GmktResultMoreCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.search_no_result_gmkt_srp_more_row, null);

        // Fills the @ViewId fields such as btnMore from the inflated layout. setData depends on
        // this having run.
        ViewBinder.bindTo(this, view);

        return view;
    }

    @Override
    public void setData(final GmktResultMoreInfo data) {

        // The listener is replaced on every bind, so a recycled cell opens the page for its latest
        // data.
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // encodedKeyword is appended as it is, so it has to be URL-encoded already.
                String url = "http://mobile.shop.example/Search/Search?topKeyword=" + data.encodedKeyword;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
                PdsTrackerWrapper.sendGmktSearchMoreClickLog(data.keyword, data.encodedKeyword);
            }
        });
    }
}
