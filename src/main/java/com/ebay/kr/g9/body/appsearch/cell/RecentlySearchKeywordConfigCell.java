/*
 * Shows the recent keyword settings row: an auto-save toggle drawn from the model and a remove-all
 * button. Neither click changes any state here. Remove-all posts a
 * RecentlySearchKeywordRemoveAllEvent, and the auto-save area posts a
 * RecentlySearchKeywordChangeAutoSaveEvent, both on the inherited eventBus. The toggle image only
 * changes when setData runs again with a new isAutoSave value. Clicks on the toggle image are
 * forwarded to the touch area, so both paths post the same event.
 */
package com.ebay.kr.g9.body.appsearch.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordChangeAutoSaveEvent;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordRemoveAllEvent;
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordConfigModel;
import com.ebay.kr.g9.widget.G9Button;

public class RecentlySearchKeywordConfigCell extends G9BaseListCell<RecentlySearchKeywordConfigModel> {

	@ViewId(R.id.recently_search_keyword_removeall_btn)
	G9Button removeAll;
	
	@ViewId(R.id.recently_search_keyword_autosave)
	ToggleImageView autoSave;

	@ViewId(R.id.recently_search_keyword_autosave_touch_area)
	LinearLayout autoSaveTouchArea;

	public RecentlySearchKeywordConfigCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		View convertView;
		convertView = inflater.inflate(R.layout.appsearch_recently_search_keyword_config_cell, null);
		ViewBinder.bindTo(this, convertView);

		return convertView;
	}

	@Override
	public void setData(RecentlySearchKeywordConfigModel data)
	{
		// Both states are set explicitly, so the toggle matches isAutoSave whatever it showed
		// before.
		if(data.isAutoSave)
			autoSave.setOn();
		else
			autoSave.setOff();

		removeAll.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecentlySearchKeywordRemoveAllEvent event = new RecentlySearchKeywordRemoveAllEvent();
				// With no bus the click is dropped silently.
				if ( eventBus != null )
				{
					eventBus.post(event);
				}
			}
		});

		autoSaveTouchArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecentlySearchKeywordChangeAutoSaveEvent event = new RecentlySearchKeywordChangeAutoSaveEvent();
				if ( eventBus != null )
				{
					eventBus.post(event);
				}
			}
		});

		autoSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// callOnClick runs the touch area's listener directly, so a tap on the image posts
				// exactly one event.
				autoSaveTouchArea.callOnClick();
			}
		});


	}

}
