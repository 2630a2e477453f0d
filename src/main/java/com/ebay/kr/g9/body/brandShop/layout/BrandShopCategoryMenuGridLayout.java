/*
 * Renders a brand shop's category menu as a grid of cells inside a list cell. setData copies the
 * row and column counts from the data, and buildMenu then clears the GridLayout and adds one cell
 * per menu item, padding with blank cells until rows × columns slots are filled. Each cell is an
 * inner BorderLayout that inflates its own item view and shows a count only for "category" items.
 * On click, a cell sends a tracking log and posts a category event or an MD promotion event.
 * gridLayout is bound only in onCreateView, so that must run before setData.
 */
package com.ebay.kr.g9.body.brandShop.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopCategoryMenuInfo;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryMenuClickEvent;
import com.ebay.kr.g9.body.brandShop.event.BrandShopCategoryMenuPromotionClickEvent;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.BaseExpandableGridMenuInfo.MenuItem;
import com.ebay.kr.g9.layout.BorderLayout;
import com.ebay.kr.g9.widget.G9TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 브랜드샵 카테고리 Grid 영역
 */
public class BrandShopCategoryMenuGridLayout extends G9BaseListCell<BrandShopCategoryMenuInfo>
{
	/**
	 * Defaults only; setData replaces both counts with defaultRowCount and columnCount from the
	 * data.
	 */
	public int MENU_ROW_COUNT = 3;                    // row 갯수
	public int MENU_COLUMN_COUNT = 2;                // column 갯수
	/**
	 * Computed once from the defaults (3 × 2 = 6); setData recomputes it after replacing both
	 * counts, because changing the counts alone would leave this value stale.
	 */
	public int MENU_COUNT_PER_PAGE = MENU_ROW_COUNT * MENU_COLUMN_COUNT;
	
	/** 메뉴 아이템 XML 레이아웃 높이 **/
	private final int menuItemCellHeight = 38;

	/**
	 * Converted from 1dp in the constructor and shared by every cell's bordered background.
	 */
	private final int strokeWidth;                        // 메뉴 구분선 두께
	private final int strokeColor;                        // 메뉴 구분선 색
	private final int solidBackgroundColor;                // 메뉴에 적용할 배경색

	/**
	 * Bound by ViewBinder in onCreateView and still null before that, so buildMenu depends on that
	 * call having happened.
	 */
	@ViewId(value = R.id.page_base_gl)
	private GridLayout gridLayout;        // 메뉴 기본 그리드 레이아웃
	
	/**
	 * Last data given to setData; buildMenu does nothing while this is null.
	 */
	BrandShopCategoryMenuInfo menuInfo = null;

	/**
	 * Copied from the data in setData and sent with every cell click's tracking log.
	 */
	private int brandGroupSeq;
	/**
	 * Resolves the divider thickness and colours once, so every cell built later uses the same
	 * values.
	 */
	public BrandShopCategoryMenuGridLayout(Context context)
	{
		super(context);
		strokeWidth = ScreenUtils.getDP2PXValue(getContext(), 1);
		strokeColor = Color.parseColor("#f0f0f0");
		solidBackgroundColor = Color.parseColor("#ffffff");
	}

	@Override
	public View onCreateView(Context context, LayoutInflater inflater)
	{
		// Inflated without a parent and bound straight away, so gridLayout exists before any
		// setData call reaches buildMenu.
		View paged = inflater.inflate(R.layout.page_base_grid_menu_layout, null);
		ViewBinder.bindTo(this, paged);

		return paged;
	}

	@Override
	public void setData(BrandShopCategoryMenuInfo data)
	{
		// Null data throws at once, before the base class or any field is updated.
		if(data == null)
		{
			throw new NullPointerException("data cannot be null");
		}
		super.setData(data);
		brandGroupSeq = data.brandGroupSeq;
		// A columnCount of 0 makes the width division in buildMenu throw ArithmeticException.
		MENU_ROW_COUNT = data.defaultRowCount;
		MENU_COLUMN_COUNT = data.columnCount;
		MENU_COUNT_PER_PAGE = MENU_ROW_COUNT * MENU_COLUMN_COUNT;
		menuInfo = data;
		// Every setData rebuilds the whole grid rather than updating existing cells.
		buildMenu();
	}

	private void buildMenu()
	{
		if(menuInfo != null)
		{
			int index = 0;
			// Old cells are removed and all cells are recreated on each call, so no cell state
			// survives a rebuild.
			gridLayout.setColumnCount(MENU_COLUMN_COUNT);
			gridLayout.setRowCount(MENU_ROW_COUNT);
			gridLayout.removeAllViews();

			// Each column gets an equal share of the display width; for example, a 1080 px display
			// with a 0 px offset and 2 columns gives (1080 − 0) / 2 = 540 px per cell.
			int gridCell4Width = (ScreenUtils.getDisplayWidth(getContext()) - ScreenUtils.getDP2PXValue(getContext(), 0)) / MENU_COLUMN_COUNT;

			// index counts the real items so the padding loop below starts right after them;
			// item.selected decides each cell's highlight.
			for(MenuItem item : menuInfo.menuList)
			{
				View cell = createGridCellView(index, item, gridCell4Width, item.selected);
				gridLayout.addView(cell);
				index++;
			}

			// Pads with blank cells so the grid keeps its full shape; for example, 6 slots and 4
			// items add blanks at index 4 and 5. If the items already fill or exceed the slots,
			// nothing is added.
			if(index < MENU_COUNT_PER_PAGE)
			{
				for(; index < MENU_COUNT_PER_PAGE; ++index)
				{
					// Placeholder item built from two empty strings, -1 and false, and always
					// passed as not selected.
					View cell = createGridCellView(index, new MenuItem("", "", -1, false), gridCell4Width, false);
					gridLayout.addView(cell);
				}
			}
		}
	}

	protected View createGridCellView(int index, MenuItem menuItem, int cellWidth, boolean selected)
	{
		// The cell inflates its view and attaches its listeners inside its constructor; layout
		// params and selection are applied afterwards.
		BrandShopCategoryMenuItemLayout cell = new BrandShopCategoryMenuItemLayout(getContext(), index, menuItem);

		int marginWidth = ScreenUtils.getDP2PXValue(getContext(), 10);
		int marginHeight = ScreenUtils.getDP2PXValue(getContext(), 7);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = cellWidth;
		// 10dp left margin, 7dp top and bottom, and no right margin; the width is the column share
		// computed in buildMenu.
		params.setMargins(marginWidth, marginHeight, 0, marginHeight);

		cell.setLayoutParams(params);
		cell.setBorderedBackground(false, false, false, false, strokeWidth, strokeColor, solidBackgroundColor);
		// Must come after construction, because a selected cell has to drop the click listener
		// that init attached.
		cell.setSelected(menuItem.code, selected);

		return cell;
	}

	/**
	 * 메뉴 아이템 하나 하나의 XML Layout 높이값( 고정값 )
	 */
	public int getGridCellDPHeight()
	{
		// Returns the fixed 38 held in menuItemCellHeight, not a height measured from the inflated
		// layout.
		return menuItemCellHeight;
	}

	/**
	 * 브랜드샵 메뉴 아이템 레이아웃
	 */
	private class BrandShopCategoryMenuItemLayout extends BorderLayout
	{
		private Context context;

		@ViewId(value = R.id.brandshop_category_menu_item_rl)
		private RelativeLayout categoryMenuItemLayout;

		@ViewId(value = R.id.brandshop_category_menu_item_title)
		private G9TextView categoryTitle;

		@ViewId(value = R.id.brandshop_category_menu_item_count)
		private G9TextView categoryCount;

		@ViewId(value = R.id.brandshop_category_menu_item_check)
		private ImageView categoryCheck;

		private final int position;
		private final MenuItem menuItem;

		/**
		 * init runs last, after context and menuItem are assigned, because it reads both.
		 */
		public BrandShopCategoryMenuItemLayout(Context context, int position, MenuItem menuItem)
		{
			super(context);
			this.context = context;
			this.position = position;
			this.menuItem = menuItem;
			init();
		}

		private void init()
		{
			// Inflated without a parent, bound to this object's fields, and added as a child at
			// the end of init.
			View itemView = LayoutInflater.from(context).inflate(R.layout.brandshop_category_menu_item_cell, null);
			ViewBinder.bindTo(this, itemView);

			categoryTitle.setText(menuItem.name);

			// A count shows only when it is 0 or more and the code is "category"; 12345 then
			// prints as "12,345", with the grouping separator taken from the default locale. Every
			// other case clears the text.
			if( menuItem.count >= 0 )
			{
				if( menuItem.code.equals("category"))
					categoryCount.setText( String.format("%,d" , menuItem.count) );
				else
					categoryCount.setText("");
			}
			else
			{
				categoryCount.setText("");
			}

			// admin_cate items post a promotion event, category items post a category event, and
			// items with any other code get no click listener.
			if(menuItem.code.equals("admin_cate"))
			{
				categoryTitle.setTextColor(Color.parseColor("#6c7580"));
				categoryMenuItemLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The tracking log is sent first, even when no event bus is available.
						pdsTrackingLogging( brandGroupSeq , menuItem.name );
						if(eventBus != null)
						{
							BrandShopCategoryMenuPromotionClickEvent brandShopMDContentClickEvent = new BrandShopCategoryMenuPromotionClickEvent();
							brandShopMDContentClickEvent.type = BrandShopCategoryMenuPromotionClickEvent.MD;
							// promotionSeq comes from the extras as a string; a non-numeric value
							// makes Long.parseLong throw NumberFormatException inside the click
							// handler.
							brandShopMDContentClickEvent.promotionSeq = Long.parseLong(menuItem.extras.getString("promotionSeq"));
							getEventBus().post(brandShopMDContentClickEvent);
						}
					}
				});
			}
			else if(menuItem.code.equals("category"))
			{
				categoryTitle.setTextColor(Color.parseColor("#6c7580"));
				categoryMenuItemLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						pdsTrackingLogging( brandGroupSeq , menuItem.name );

						if(eventBus != null)
						{
							BrandShopCategoryMenuClickEvent categoryMenuClickEvent = new BrandShopCategoryMenuClickEvent();
							// Only the three extras are filled in; view and position on the event
							// are left at their defaults here.
							categoryMenuClickEvent.category = menuItem.extras.getString("category");
							categoryMenuClickEvent.division = menuItem.extras.getString("division");
							categoryMenuClickEvent.scode = menuItem.extras.getString("scode");
							getEventBus().post(categoryMenuClickEvent);
						}
					}
				});
			}

			// Tints the item on touch-down and restores white on up or cancel. Returning false
			// leaves the touch unconsumed, so the click listener still fires.
			categoryMenuItemLayout.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							categoryMenuItemLayout.setBackgroundColor(Color.parseColor("#15000000"));
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							categoryMenuItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
							break;
					}
					return false;
				}
			});
			addView(itemView);
		}

		public void setSelected(String code, boolean selected)
		{
			// The base selected state is set first, and then the item is restyled to match.
			super.setSelected(selected);

			if(selected)
			{
				// A selected item loses its click listener, so tapping the current choice posts
				// nothing; the touch tint still applies.
				categoryMenuItemLayout.setOnClickListener(null);
				categoryTitle.setTextColor(getResources().getColor(R.color.Point_00c6ff));
				categoryCount.setTextColor(getResources().getColor(R.color.Point_00c6ff));
				categoryCheck.setVisibility(View.VISIBLE);
			}
			else
			{
				// Reset to transparent here, although the touch listener paints it white again
				// after any press.
				categoryMenuItemLayout.setBackgroundColor(Color.parseColor("#00000000"));
				categoryTitle.setTextColor(getResources().getColor(R.color.Basic_00));
				categoryCount.setTextColor(getResources().getColor(R.color.Basic_80));
				categoryCheck.setVisibility(View.GONE);
			}
		}

		/**
		 * Builds a JSON body with the brand group and the tapped item's name, derives a page ID
		 * from the current history URL, and sends a click log with a fixed code. getContext() must
		 * be a BaseActivity, or the cast throws ClassCastException.
		 */
		private void pdsTrackingLogging( int brandGroupSeq , String  categoryText  )
		{
			JSONObject pdsLogging = new JSONObject();
			try
			{
				pdsLogging.put("brandGroupSeq" , brandGroupSeq );
				pdsLogging.put("categoryText" , categoryText );
			}

			catch(JSONException e)
			{
				e.printStackTrace();
			}

			BaseActivity baseActivity = (BaseActivity)getContext();
			HistoryHelper hh = baseActivity.getInjector().getInstance( HistoryHelper.class ); // getting HistoryHelper instance
			String url = hh.getCurrentUrl();
			// The page ID is the text after the last "#/"; for example, "app#/brand/7" gives
			// "brand/7", and a URL without "#/" is used whole.
			String[] splitUrl = url.split("#/");  // Split url
			String pageID = splitUrl[splitUrl.length - 1]; // Assign pageId with last separated string

			PdsTrackerWrapper.sendPdsTrackerLog(pageID, "click", "300000084", "utility", pdsLogging );
		}
	}
}
