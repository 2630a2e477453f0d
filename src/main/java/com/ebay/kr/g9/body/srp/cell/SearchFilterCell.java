/*
 * Shows the active search filters as a row of chips plus a reset button, and reports taps through
 * the EventBus. setEventBus must be called before any tap, because both click handlers post to
 * eventBus without a null check. A chip tap posts SearchFilterClickedEvent with that filter, and
 * reset posts SearchFilterClearEvent. As the OnScrollEvent listener, the cell hides on scroll
 * down. On scroll up it shows only once the position passes countSortSearchIndex and at least one
 * chip exists.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.srp.event.SearchFilterClearEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClickedEvent;
import com.ebay.kr.g9.body.srp.layout.SearchFilterItemView;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

public class SearchFilterCell extends G9BaseListCell<SearchFilterInfo> implements OnScrollEvent {
	@ViewId(R.id.ll_search_filter_scroll_view_inner)
	private LinearLayout llFilterLayout;
	
	@ViewId(R.id.ll_search_filter_reset_wrapper)
	private LinearLayout llFilterReset;
	
	@ViewId(R.id.bottom_shadow)
	private ImageView shadow;

	public SearchFilterCell(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(Context context, LayoutInflater inflater) {
		return init();
	}

	/**
	 * The inflated row is both added as a child of this cell and returned, and bindTo fills the
	 * annotated fields from it.
	 */
	private View init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.listing_search_filter_row, null);
		addView(view);
		ViewBinder.bindTo(this , view);
		return view;
	}
	
	@Override
	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	public void setData(final SearchFilterInfo data) {
		super.setData(data);
		
		// Null data clears the chips and disables reset, so a later show() keeps the cell hidden
		// because the child count is 0.
		if( data != null){
			buildMenu(data.searchFilterSet);
			llFilterReset.setOnClickListener( new OnClickListener() {
				
				@Override
				public void onClick( View v) {										 					
					SearchFilterClearEvent searchClearEvent = new SearchFilterClearEvent();					
					eventBus.post(searchClearEvent);					
				}
			});
		}else{		
			llFilterLayout.removeAllViews();
			llFilterReset.setOnClickListener( null );
		}
	}

	private void buildMenu(SearchFilterSet items){
		
		llFilterLayout.removeAllViews();

		// Chips are laid out in the order returned by reverse(); each listener captures its own
		// filter item.
		for (final SearchFilterSet.SearchFilterBase itemInfo : items.reverse()) {
			
			View view = createMenuItemView(itemInfo);
			llFilterLayout.addView(view);
			
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {														
					SearchFilterClickedEvent e = new SearchFilterClickedEvent(itemInfo);											 					
					eventBus.post(e);
				}
			});
		}
	}
	
	private View createMenuItemView(SearchFilterSet.SearchFilterBase itemInfo){
		SearchFilterItemView itemView = new SearchFilterItemView(getContext());
		itemView.setMenuText(itemInfo.getFilterText());
		return itemView;
	}
	
	private int countSortSearchIndex;
	
	public void setCountSortSearchIndex(int countSortSearchIndex) {
		this.countSortSearchIndex = countSortSearchIndex;
	}
	
	public void showShadow(){
		shadow.setVisibility(VISIBLE);
	}
	
	public void hideShadow(){
		shadow.setVisibility(GONE);
	}
	
	public void show() {
		// An empty filter row never becomes visible, even when a scroll asks for it.
		if(llFilterLayout.getChildCount() > 0) this.setVisibility(VISIBLE);
	}
	
	public void hide() {
		this.setVisibility(GONE);
	}

	@Override
	public void onScrollUp(int position) {
		// For example, with countSortSearchIndex 3, scrolling up at position 5 shows the bar,
		// while position 3 or below hides it.
		if(countSortSearchIndex < position) show();
		else hide();
	}

	@Override
	public void onScrollDown(int position) {
		hide();
	}
}
