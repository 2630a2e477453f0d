/*
 * Shows an expandable grid of large-category filters for search results and keeps it in step with
 * the active search filter set. The base class lays out the grid and calls createGridCellView for
 * each menu item, which builds a CategoryMenuItemLayout with a bordered background, a name, a
 * checkbox and an arrow. Checkbox taps post GridMenuCheckedChangedEvent and arrow taps post
 * GridMenuOpenButtonClickedEvent on the event bus. When the filter set changes, filterSetChanged
 * clears every item's selected flag and marks the large category each filter belongs to. It then
 * passes the same menu data back to setData.
 */
package com.ebay.kr.g9.body.srp.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.srp.event.GridMenuCheckedChangedEvent;
import com.ebay.kr.g9.body.srp.event.GridMenuOpenButtonClickedEvent;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.cell.BaseExpandableGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo;
import com.ebay.kr.g9.layout.BorderLayout;
import com.ebay.kr.g9.models.srp.SearchFilterSet;

public class SrpCategoryMenuCell extends BaseExpandableGridMenuCell implements SearchFilterSet.SearchFilterChangedListener {

	/**
	 * Border styling shared by every grid cell: a 1dp stroke converted to pixels, a light stroke
	 * color and a white fill.
	 */
	private final int strokeWidth = ScreenUtils.getDP2PXValue(getContext(), 1.0F);
	private final int strokeColor = Color.parseColor("#f0f0f0");
	private final int solidBackgroundColor = Color.parseColor("#ffffff");

	public SrpCategoryMenuCell(Context context) {
		super(context);
	}

	@Override
	protected int getGridCellDPHeight() {
		// The height is in dp, and createGridCellView converts it to pixels for each cell.
		return 40;
	}

	@Override
	protected View createGridCellView(int position, final BaseExpandableGridMenuInfo.MenuItem menuItem, int cellWidth, boolean isLastRow) {
		CategoryMenuItemLayout categoryMenuItemLayout = new CategoryMenuItemLayout(getContext(), menuItem);
		GridLayout.LayoutParams cellLayoutParams = new GridLayout.LayoutParams();
		cellLayoutParams.width = cellWidth;
		cellLayoutParams.height = ScreenUtils.getDP2PXValue(getContext(), getGridCellDPHeight());
		categoryMenuItemLayout.setLayoutParams(cellLayoutParams);

		// create bordered background
		if ((position % MENU_COLUMN_COUNT) == MENU_COLUMN_COUNT - 1) {
			categoryMenuItemLayout.setBorderedBackground(false, false, false, true, strokeWidth, strokeColor, solidBackgroundColor);
		} else {
			categoryMenuItemLayout.setBorderedBackground(false, false, true, true, strokeWidth, strokeColor, solidBackgroundColor);
		}

		// The checkbox mirrors menuItem.selected, which filterSetChanged keeps up to date.
		categoryMenuItemLayout.setCheckBoxChecked(menuItem.selected);

		return categoryMenuItemLayout;
	}

	@Override
	public void filterSetChanged(SearchFilterSet searchFilterSet) {

		BaseExpandableGridMenuInfo currentMenu = getData();

		CategoryHelper categoryHelper = CategoryHelper.getInstance();

		// Every item is reset first, so a category whose filters were removed comes out unchecked.
		for (BaseExpandableGridMenuInfo.MenuItem item : currentMenu.menuList.values()) {
			item.selected = false;
		}

		// Each filter maps to a large category code. A large-category filter uses its own code.
		// Middle and small filters are looked up through CategoryHelper and use their parent's
		// LCode, which assumes the lookup finds the code. Other filter types leave the code null
		// and are skipped.
		for (SearchFilterSet.SearchFilterBase filter : searchFilterSet) {
			String categoryCode = null;
			if (filter instanceof SearchFilterSet.CatelSearchFilter) {
				categoryCode = filter.code;
			} else if (filter instanceof SearchFilterSet.CatemSearchFilter) {
				categoryCode = categoryHelper.getMiddleCategory(filter.code).LCode;
			} else if (filter instanceof SearchFilterSet.CatesSearchFilter) {
				categoryCode = categoryHelper.getSmallCategory(filter.code).LCode;
			}

			if (!TextUtils.isEmpty(categoryCode)) {
				BaseExpandableGridMenuInfo.MenuItem item = currentMenu.menuList.get(categoryCode);
				// Codes that are not in this menu are ignored. Several filters under the same
				// large category all mark the same item, and put stores that same object back
				// under its key.
				if (item != null) {
					item.selected = true;
					currentMenu.menuList.put(categoryCode, item);
				}
			}
		}

		setData(currentMenu);
	}

	/**
	 * The view for one grid cell. It inflates the row layout and binds its views, but content,
	 * listeners and the inflated view are added only when the item's count is positive. A count of
	 * zero or less leaves just the bordered background.
	 */
	private class CategoryMenuItemLayout extends BorderLayout {

		private Context context;

		private BaseExpandableGridMenuInfo.MenuItem menuItem;

		@ViewId(value = R.id.tv_srp_menu_cell_name)
		private TextView tvName;
		@ViewId(value = R.id.tv_srp_menu_cell_count)
		private TextView tvCount;

		@ViewId(value = R.id.cb_srp_menu_cell_checkbox)
		private CheckBox checkBox;

		@ViewId(value = R.id.ll_checkbox_wrapper)
		private LinearLayout llWrapper;

		@ViewId(value = R.id.iv_srp_menu_cell_arrow)
		private ImageView ivArrow;

		public CategoryMenuItemLayout(Context context, BaseExpandableGridMenuInfo.MenuItem menuItem) {
			super(context);

			this.context = context;
			this.menuItem = menuItem;

			init();
		}

		private void init() {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.search_category_menu_grid_cell_item_row, null);

			ViewBinder.bindTo(this, view);

			if (menuItem.count > 0) {
				tvName.setText(menuItem.name);

				// A tap on the wrapper is forwarded to the checkbox. The whole area then toggles
				// it, and the checkbox's own listener posts the event.
				llWrapper.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						checkBox.performClick();
					}
				});

				checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// performClick toggles the box before this listener runs, so isChecked
						// gives the new state.
						GridMenuCheckedChangedEvent checkedChangedEvent = new GridMenuCheckedChangedEvent(menuItem.code, checkBox.isChecked());
						getEventBus().post(checkedChangedEvent);
					}
				});

				ivArrow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The event carries the tapped arrow view together with the item's code.
						GridMenuOpenButtonClickedEvent buttonClickedEvent = new GridMenuOpenButtonClickedEvent(v, menuItem.code);
						getEventBus().post(buttonClickedEvent);
					}
				});

				addView(view);
			}
		}

		public void setCheckBoxChecked(boolean checked) {
			checkBox.setChecked(checked);
		}
	}
}
