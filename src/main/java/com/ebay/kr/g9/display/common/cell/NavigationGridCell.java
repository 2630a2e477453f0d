/*
 * Lays out navigation entries as pages of grids, each page holding up to ROW_COUNT rows of
 * COLUMN_COUNT items, in a horizontal swipe view with a dot indicator. setData rebuilds every page
 * from the group's list. It stores each entry's one-based position on the entry and finds the page
 * that holds the selected entry. After the pages are built, the view scrolls to that page. Item
 * clicks post a menu-click event on the event bus, carrying the entry and the group's depth.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.event.LifeStyleGnbNavigationMenuClickEvent;
import com.ebay.kr.g9.display.common.widget.PagerBottomDotIndicator;
import com.ebay.kr.g9.models.lifestyle.Navigation;
import com.ebay.kr.g9.models.lifestyle.NavigationGroup;
import com.ebay.kr.g9.widget.HorizontalSwipeView;

import java.util.List;

public class NavigationGridCell extends G9BaseListCell<NavigationGroup> {
	/**
	 * The indicator's dot images and spacing are set once here; setData only changes its count and
	 * visibility.
	 */
	@ViewId(value = R.id.dot_indicator)
	private PagerBottomDotIndicator mDotIndicator;
	@ViewId(value = R.id.horizontal_swipview)
	private HorizontalSwipeView mHorizontalSwipview;

	/**
	 * With 2 rows of 3 columns, each page holds at most 6 items.
	 */
	private final int ROW_COUNT = 2;
	private final int COLUMN_COUNT = 3;
	/**
	 * Set to the view of the selected entry while items are built; it is not cleared when the
	 * entry list has no selected item.
	 */
	private View mSelectedView;

	public NavigationGridCell(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater layoutInflater) {
		View v = layoutInflater.inflate(R.layout.navigation_gride_cell, null);
		ViewBinder.bindTo(this, v);
		mDotIndicator.setSelectedDotImage(R.drawable.pagenation_on);
		mDotIndicator.setUnSelectedDotImage(R.drawable.pagenation_default);
		mDotIndicator.setDistance(5.f);
		// Swipes move the dot indicator, so the dot follows the page that is shown.
		mHorizontalSwipview.setOnPAgeChangeListener(new HorizontalSwipeView.PageChangeListener() {
			
			@Override
			public void onPageChange(int position) {
				mDotIndicator.pageChanged(position);
			}
		});
		return v;
	}

	@Override
	public void setData(NavigationGroup data) {
		List<Navigation> navigationList = data.getNavigationList();

		// The old pages are removed before rebuilding, so rebinding never adds to the earlier
		// grids.
		mHorizontalSwipview.removeAllItems();
		
		int itemIndex = 0;
		int rowIndex = 0;
		int count = navigationList.size();
		// -1 means no entry is selected, so no scroll is requested at the end.
		int selectedPage = -1;
		GridLayout gridLayout = null;
		for (int i = 0; i < count; i++) {
			Navigation navigation = navigationList.get(i);
			// The asn stored on each entry is its one-based position in the whole list, not its
			// position within its page.
			navigation.setAsn(i + 1);
			// a new page starts every ROW_COUNT full rows
			if(itemIndex % COLUMN_COUNT == 0 && rowIndex % ROW_COUNT == 0) {
				// With 3 columns and 2 rows: item 0 has itemIndex 0 and rowIndex 0 and opens page
				// 1; item 3 has itemIndex 3 and rowIndex 1 and stays on page 1; item 6 has
				// itemIndex 6 and rowIndex 2 and opens page 2. Item 0 always opens a page, so
				// gridLayout is never null when it is used below.
				gridLayout = createGridLayout();
				mHorizontalSwipview.addItem(gridLayout);
			}
			if(navigation.isSelected()) {
				// The page that holds this item is the last one added, so its index is the item
				// count minus one. If more than one entry is selected, the last one sets the page.
				selectedPage = mHorizontalSwipview.getItemCount() - 1;
			}
			gridLayout.addView(createItemLayout(navigation, data.getDepth()));
			itemIndex++;
			if(itemIndex % COLUMN_COUNT == 0) {
				rowIndex++;
			}
		}
		// The dots show only when there are two or more pages; an empty list gives zero pages and
		// hides them.
		if(mHorizontalSwipview.getItemCount() > 1) {
			mDotIndicator.setVisibility(View.VISIBLE);
			mDotIndicator.setCount(mHorizontalSwipview.getItemCount());
			mDotIndicator.createLayout();
		} else {
			mDotIndicator.setVisibility(View.GONE);
		}
		
		if(selectedPage > -1) {
			mHorizontalSwipview.setSelectionDelayScroll(selectedPage);
		}
	}

	/**
	 * A horizontal GridLayout with COLUMN_COUNT columns fills each row from left to right and then
	 * wraps, which keeps the order of the entry list.
	 */
	private GridLayout createGridLayout() {
		GridLayout layout = new GridLayout(getContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layout.setLayoutParams(params);
		layout.setColumnCount(COLUMN_COUNT);
		layout.setOrientation(GridLayout.HORIZONTAL);
		return layout;
	}

	private View createItemLayout(final Navigation navigation, final int depth) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.underline_textview, null);
		// The padding is 11dp on the left, 15dp on top, 5dp at the bottom and none on the right.
		view.setPadding(ScreenUtils.getDP2PXValue(this.getContext(), 11), ScreenUtils.getDP2PXValue(this.getContext(), 15), 0, ScreenUtils.getDP2PXValue(this.getContext(), 5));
		// Each cell gets an equal share of the width left after the swipe view's left padding; for
		// example, (1080 - 30) / 3 gives 350px, and integer division drops any remainder.
		view.setLayoutParams(new LinearLayout.LayoutParams((ScreenUtils.getDisplayWidth(getContext()) - mHorizontalSwipview.getInnerPaddingLeft()) / COLUMN_COUNT, LayoutParams.WRAP_CONTENT));
		
		final TextView itemNameTextView = (TextView)view.findViewById(R.id.navigationNameTextView);
		itemNameTextView.setText(navigation.getName());

		final ImageView underlineImageView = (ImageView)view.findViewById(R.id.underlineImageView);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEventBus().post(new LifeStyleGnbNavigationMenuClickEvent(navigation, depth));
			}
		});
		
		// The text's width is 0 until layout has run, so the underline width is copied in a posted
		// task that runs after the layout pass.
		itemNameTextView.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = underlineImageView.getLayoutParams();
				params.width = itemNameTextView.getWidth();
				underlineImageView.setLayoutParams(params);
			}
		});
		
		// Selected entries get the Basic_22 colour and a visible underline. Other entries use
		// Basic_80 and an INVISIBLE underline, which keeps its space so every item has the same
		// height.
		if(navigation.isSelected()) {
			itemNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.Basic_22));
			underlineImageView.setVisibility(View.VISIBLE);
			mSelectedView = view;
		} else {
			itemNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.Basic_80));
			underlineImageView.setVisibility(View.INVISIBLE);
		}
		// Only depths 3 and 4 are tagged, each with its own event id; all other depths send no
		// tracking.
		switch (depth) {
		case 3:
			TrackerFactory.trackerForView(view, "300001483").withModel(navigation).tagEvent();
			break;
		case 4:
			TrackerFactory.trackerForView(view, "300001484").withModel(navigation).tagEvent();
			break;
		default:
			break;
		}
		
		
		return view;
	}

}
