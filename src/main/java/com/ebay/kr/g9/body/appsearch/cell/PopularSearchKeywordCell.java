/*
 * Displays one ranked popular keyword and makes its row clickable. setData writes the rank and
 * keyword, then sets a click listener. The listener reads the keyword back from the text view and
 * gets the header from the activity's injector. It starts a search when that header is an
 * SrpHeader, then sends a click tracking log with the keyword and the cell's position. The context
 * given to the constructor must be a BaseActivity, because the click handler casts it.
 */
package com.ebay.kr.g9.body.appsearch.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularSearchKeywordCell extends G9BaseListCell<PopularSearchKeywordModel> {
	private static final String LOG_TAG = "PopularKeywordCell";
	@ViewId(R.id.popular_search_keyword_item_layout)
	private RelativeLayout popularSearchKeywordItemLayout;
	@ViewId(R.id.popular_search_keyword_index)
	private TextView indexView;
	@ViewId(R.id.popular_search_keyword)
	private TextView keywordView;
	private Context mContext;

	public PopularSearchKeywordCell(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.appsearch_popular_search_keyword_item_cell, null);
		ViewBinder.bindTo(this, convertView);

		return convertView;
	}

	@Override
	public void setData(PopularSearchKeywordModel data) {
		indexView.setText(String.valueOf(data.index));
		keywordView.setText(data.keyword);

		popularSearchKeywordItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword comes from the displayed text, not the model, so an empty label
				// skips both the search and the tracking log.
				String keyword = keywordView.getText().toString();
				if(!TextUtils.isEmpty(keyword)) {
					HeaderLayout headerLayout = ((BaseActivity)mContext).getInjector().getInstance(HeaderLayout.class);
					// With any other header type no search starts, but the tracking log below is
					// still sent.
					if(headerLayout instanceof SrpHeader)
					{
						((SrpHeader)headerLayout).goSearchResult(keyword);
					}

					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("keyword", keyword);
						// position is the cell's inherited list position, read when the click
						// happens.
						jsonObject.put("asn", position);
					} catch (JSONException e) {
						EbayLog.e(LOG_TAG, e.getMessage());
					}
					PdsTrackerWrapper.sendPdsTrackerLog( Urls.getInstance().getAppSearchUrl(), "click",
							"300000126", "utility", jsonObject);
				}

			}
		});
	}

}
