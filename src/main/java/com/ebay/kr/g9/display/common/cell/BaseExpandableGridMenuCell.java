/*
 * A base list cell that lays menu items out in a grid. The grid shows a set number of rows until
 * the user expands it. setData stores the info, takes the row and column counts from it, rebuilds
 * the grid in buildMenu, and then sets the button and grid height in buildExpandButton. updateView
 * switches the button text, image and grid height on each toggle. Subclasses supply each cell view
 * and the row height in dp, and may replace the button texts and images.
 */
package com.ebay.kr.g9.display.common.cell;

import java.util.Iterator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo.MenuItem;

public abstract class BaseExpandableGridMenuCell extends G9BaseListCell<BaseExpandableGridMenuInfo>
{
	@ViewId(value = R.id.gl_base_grid_menu)
	private GridLayout		gridLayout;
	@ViewId(value = R.id.expand_collapse_wrapper)
	private RelativeLayout	expandButton;
	@ViewId(value = R.id.tv_expand_collapse)
	private TextView		tvExpandCollapseText;
	@ViewId(value = R.id.iv_expand_collapse)
	private ImageView		ivExpandCollapseImage;

	/**
	 * Not reset by setData, so a reused cell keeps its last expanded or collapsed state.
	 */
	private boolean			isExpanded		= false;
	protected int			MENU_ROW_COUNT	= 4;
	protected int			MENU_COLUMN_COUNT = 2;
	private String			expandText;
	private String			collapseText;
	private Drawable		expandImage;
	private Drawable		collapseImage;

	private BaseExpandableGridMenuInfo menuInfo = null;

	public BaseExpandableGridMenuCell(Context context)
	{
		super(context);
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater)
	{
		View convertView = inflater.inflate(R.layout.listing_base_expandable_grid_menu_cell_row, null);
		ViewBinder.bindTo(this, convertView);

		// set default expand/collapse texts and images
		expandText = "펼침";
		expandImage = AndroidCompat.getDrawable(getContext(), R.drawable.more_btn_b);
		collapseText = "접기";
		collapseImage = AndroidCompat.getDrawable(getContext(), R.drawable.close_btn_b);

		return convertView;
	}

	@Override
	public void setData(BaseExpandableGridMenuInfo data)
	{
		if(data == null)
			throw new NullPointerException("data cannot be null");

		super.setData(data);		
		// A zero or negative count in the data keeps the current value. That value may come from
		// an earlier setData call rather than the default.
		MENU_ROW_COUNT = data.defaultRowCount > 0 ? data.defaultRowCount : MENU_ROW_COUNT;
		MENU_COLUMN_COUNT = data.columnCount > 0 ? data.columnCount : MENU_COLUMN_COUNT;
		this.menuInfo = data;		
		
		buildMenu();
		buildExpandButton();
	}

	private void buildMenu()
	{
		if(menuInfo != null)
		{
			gridLayout.setColumnCount(MENU_COLUMN_COUNT);
			gridLayout.removeAllViews();

			// The screen width is split evenly among the columns, so with three columns each cell
			// gets about a third of it.
			int shortcutWidth = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 0)) / MENU_COLUMN_COUNT;

			Iterator<MenuItem> itr = menuInfo.menuList.values().iterator();
			View shortcutView;

			int i = 0;
			while(itr.hasNext())
			{
				MenuItem item = itr.next();
				// Position i is the running index, in the iteration order of the menu list values.
				shortcutView = createGridCellView(i, item, shortcutWidth, item.selected);

				gridLayout.addView(shortcutView);
				if(item.selected)
				{
					shortcutView.setSelected(true);
				}
				else
				{
					shortcutView.setSelected(false);
				}
				i++;
			}

			// fill the last row with empty cells
			if(i % MENU_COLUMN_COUNT != 0)
			{
				// Example: 5 items in 2 columns gives 5 % 2 = 1, so leftBox is 2 - 1 = 1. One
				// blank cell is added at position 5, and the last row is full.
				int leftBox = MENU_COLUMN_COUNT - i % MENU_COLUMN_COUNT;
				for(int j = 0; j < leftBox; j++)
				{
					// Blank items have empty strings, -1 and selected false. Subclasses receive
					// them through createGridCellView just like real items.
					shortcutView = createGridCellView(i, new MenuItem("", "", -1, false), shortcutWidth, false);
					gridLayout.addView(shortcutView);
					i++;
				}
			}
		}
	}
	
	/**
	 * Returns the grid's children in order, filler cells included. After buildMenu, the array
	 * length is therefore a multiple of the column count.
	 */
	protected View[] getMenuViewArray()
	{
		View[] viewArray = new View[gridLayout.getChildCount()];

		for(int i=0; i< gridLayout.getChildCount(); i++)
		{
			viewArray[i] = gridLayout.getChildAt(i);
		}

		return viewArray;
	}

	private void buildExpandButton()
	{
		if(menuInfo != null)
		{
			// The button is hidden when the default rows already hold every item. This check uses
			// MENU_ROW_COUNT and MENU_COLUMN_COUNT.
			if(MENU_COLUMN_COUNT * MENU_ROW_COUNT >= menuInfo.menuList.size())
			{
				expandButton.setVisibility(View.GONE);
				// Example: 2 columns and 4 rows hold 8 items. With 7 items the button is hidden
				// and the height is ceil(7 / 2) = 4 rows.
				adjustGridLayoutHeight((int) Math.ceil((float) menuInfo.menuList.size() /  (float)MENU_COLUMN_COUNT));
			}
			else
			{
				expandButton.setVisibility(View.VISIBLE);
				expandButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isExpanded = !isExpanded;
						updateView();
					}
				});

				// Applies the current state right away. With 10 items in 2 columns and 4 rows, the
				// collapsed grid shows 4 of its 5 rows, and expanding shows all 5.
				updateView();
			}
		}
	}

	private void updateView()
	{
		if(isExpanded == false)
		{
			tvExpandCollapseText.setText(expandText);
			ivExpandCollapseImage.setImageDrawable(expandImage);
			adjustGridLayoutHeight(MENU_ROW_COUNT);
		}
		else
		{
			tvExpandCollapseText.setText(collapseText);
			ivExpandCollapseImage.setImageDrawable(collapseImage);
			adjustGridLayoutHeight((int) Math.ceil((float) menuInfo.menuList.size() /  (float)MENU_COLUMN_COUNT));
		}
	}

	private void adjustGridLayoutHeight(int rowSizeToBeSet)
	{
		// The cast requires the grid's parent to be a LinearLayout. The pixel height is the
		// subclass's cell height in dp, converted to pixels, times the row count.
		LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
		lps.height = ScreenUtils.getDP2PXValue(getContext(), getGridCellDPHeight()) * rowSizeToBeSet;
		gridLayout.setLayoutParams(lps);
	}	
	
	protected abstract int getGridCellDPHeight();
	protected abstract View createGridCellView(int position, MenuItem item, int gridCellWidth, boolean isSelected);
	
	/**
	 * These setters only change stored values. The shown text or image changes at the next
	 * updateView, which runs on setData or a button click.
	 */
	protected void setExpandText(String text)
	{
		expandText = text;
	}
	
	protected void setCollapseText(String text)
	{
		collapseText = text;
	}
	
	protected void setExpandImage(Drawable drawable)
	{
		expandImage = drawable;
	}
	
	protected void setCollapseImage(Drawable drawable)
	{
		collapseImage = drawable;
	}	
}
