/*
 * Displays one recently searched keyword with a remove button. Tapping the row reads the shown
 * keyword and, through the activity's injected header, starts a search when that header is an
 * SrpHeader. Tapping remove posts a RecentlySearchKeywordRemoveEvent on the cell's event bus,
 * carrying this cell's position. The removal itself is left to whichever subscriber handles that
 * event. The constructor's context must be a BaseActivity for the row click to work.
 */
package com.ebay.kr.g9.body.appsearch.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordRemoveEvent;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordModel;

public class RecentlySearchKeywordCell extends G9BaseListCell<RecentlySearchKeywordModel> {
	private static final String LOG_TAG = "RecentlyKewordCell";

	@ViewId(R.id.recently_search_keyword_item_layout)
	LinearLayout recentlySearchKeywordItemLayout;
	
	@ViewId(R.id.recently_search_keyword)
	TextView recentlyKeyword;
	
	@ViewId(R.id.recently_search_keyword_remove)
	RelativeLayout keywordRemove;
	
	private Context mContext;
	
	public RecentlySearchKeywordCell(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView;
		convertView = inflater.inflate(R.layout.appsearch_recently_search_keyword_item_cell, null);
		ViewBinder.bindTo(this, convertView);


		return convertView;
	}
	
	@Override
	public void setData(RecentlySearchKeywordModel data) {
		recentlyKeyword.setText(data.keyword);	
		
		// Each setData call replaces the previous click listeners, so a reused cell does not keep
		// handlers from an earlier bind.
		recentlySearchKeywordItemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		

				String keyword = recentlyKeyword.getText().toString(); 
				// If the displayed keyword is empty, the tap does nothing.
				if(!TextUtils.isEmpty(keyword)) {
					HeaderLayout headerLayout = ((BaseActivity)mContext).getInjector().getInstance(HeaderLayout.class);
					if(headerLayout instanceof SrpHeader)
					{
						((SrpHeader)headerLayout).goSearchResult(keyword);
					}
				}
			}
		});
		
		keywordRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus bus = RecentlySearchKeywordCell.this.getEventBus();
				RecentlySearchKeywordRemoveEvent event = new RecentlySearchKeywordRemoveEvent();
				// The position is read at tap time rather than captured when setData ran.
				event.position = RecentlySearchKeywordCell.this.position;
				bus.post(event);
			}
		});		
	}
}
