/*
 * Swipe-refresh listing screen for a global category, addressed by up to three codes (category,
 * division, scode); the deepest non-empty code picks the level to query. buildList runs a
 * child-category task and a goods task together. When both finish, it rebuilds a three-column
 * category grid header, and on page 1 it clears the list and puts a count/sort row first before
 * appending goods. Paging, SpinnerChangedEvent and GridMenuChangedEvent update the page, the sort
 * index or the codes and then call buildList again.
 */
package com.ebay.kr.g9.display.global.main.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.SubHeaderBuilder;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.global.main.GlobalMainListAdapter;
import com.ebay.kr.g9.display.global.main.entity.ChildCategoryListModel;
import com.ebay.kr.g9.display.global.main.module.GetChildCategoryTask;
import com.ebay.kr.g9.display.global.main.module.GetGlobalCategoryTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalCategoryListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener{

	@ViewId(id = R.id.sub_header_layout)
	private SubHeaderLayout subHeaderLayout;

	@ViewId(id = R.id.listing_listview)
	private ListView itemListView;

	@ViewId (id = R.id.listing_top)
	private ImageButton ivbtnTop;

	@ViewId(id = R.id.listing_share)
	private ImageButton ivBtnShare;

	/**
	 * Child list from the last load whose level was not "s". Loads at "s" keep it, so the grid
	 * goes on showing the sibling subcategories.
	 */
	private ChildCategoryListModel lastCategoryListModel;
	private BaseGridMenuCell baseGridMenuCell;
	private View categoryView;
	private String currentCategoryTitle = "";
	private ListingType listingType = new ListingType();
	/**
	 * 1-based page number. Page 1 triggers the clear, the count row and the grid rebuild in
	 * buildList's callback.
	 */
	private int page = 1;
	private final static int PAGE_SIZE = 99;

	/**
	 * Index shared by getSortTypeString and the selection in the count/sort row. It is reset to 0
	 * on a grid pick.
	 */
	private int selectSortTypeIndex = 0;
	private String category;
	private String categoryType;
	private String categoryCode;
	private String division;
	private String scode;

	private G9BaseListAdapter listAdapter = null;
	private ArrayList<ListItem> itemList = null;
	private EventBus eventBus = null;

	public GlobalCategoryListingLayout(Context context) {
		super(context);
	}

	@Override
	protected void createView() {

		subHeaderLayout = new SubHeaderLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.sub_wrapper_height));
		// Pushes the sub header below the main sub menu.
		params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.main_sub_menu_height);//top margin
		// The listing views are added first, so the sub header added after them lies on top.
		// ViewBinder runs last so that every @ViewId view already exists.
		ListLayoutBuilder.addListingViews(this, getContext()); 
		addView(subHeaderLayout, params);
		ViewBinder.injectViews(this, this);
	} 

	@Override
	protected void initialize() {
		super.initialize();
	}

	@Override
	    public ListView getListView() {
		return itemListView;
	}

	@Override
	    public View getTopButton() {
		return ivbtnTop;
	}

	@Override	
	public View getBackButton() {
		return null;
	}

	@Override	
	public View getShareButton() {
		return ivBtnShare;
	}

	@Override
	    public G9BaseListAdapter getListAdapter() {
		// Created once and reused, so every buildList call notifies the same adapter.
		if (listAdapter == null) {
			listAdapter = new GlobalMainListAdapter(getContext()); 
		} 
		return listAdapter;
	} 

	@Override
	    public ArrayList<ListItem> getListItems() {
		if (itemList == null) {
			itemList = new ArrayList<ListItem>();
		} 
		return itemList;
	}

	@Override
	    public EventBus getDefaultEventBus() {
		// A private bus rather than the library default, built once so that the grid cell in
		// buildList and any other caller get the same instance.
		if (eventBus == null) {
			eventBus = new EventBus();
		} 
		return eventBus; 
	} 

	@Override
	    public String getCurrentUrl() {     
		Urls urls = Urls.getInstance();
		// Empty codes are skipped. For example, category "A", division "" and scode "C" give
		// host/GlobalCategoryUrl/A/C.
		String currentUrl = urls.getHostURL() + "/" + urls.GlobalCategoryUrl;
                
		if (!TextUtils.isEmpty(category)) {
			currentUrl += "/" + category;
		}
		if (!TextUtils.isEmpty(division)) {
			currentUrl += "/" + division;
		}  
		if (!TextUtils.isEmpty(scode)) {
			currentUrl += "/" + scode;
		}
		return currentUrl;
	} 

	@Override
	    protected String getPageTitlePrefix() { 
		ListingCategoryItemInfo lcii = null;
		String strTitle = "";

		// Yields "Large>Middle " when both lookups succeed, "Large " when only the large one does,
		// and "" otherwise.
		ListingCategoryItemInfo lcii_def = CategoryHelper.getInstance().getLargeCategory(category);
		ListingCategoryItemInfo lcii_def_sub = CategoryHelper.getInstance().getMiddleCategory(division);   

		if ( ( lcii_def != null ) && ( lcii_def_sub != null ) ) {
			lcii = lcii_def;
			strTitle += lcii_def.Name + ">" + lcii_def_sub.Name +" ";
		} else if ( lcii_def != null ) {
			lcii = lcii_def;
			strTitle += lcii.Name+" ";
		}                        
                
		return strTitle;
	}

	@Override
	public void buildList() {

		// The deepest non-empty code wins. With category "A", division "B" and scode "", the type
		// is "m" and the code is "B". If scode is set, the type is "s" and the code is scode.
		categoryType = "l";
		categoryCode = category;

		if (!TextUtils.isEmpty(scode)) {
			categoryType = "s";
			categoryCode = scode;
		} else if (!TextUtils.isEmpty(division)) {
			categoryType = "m";
			categoryCode = division;
		}  

		ServiceTaskRunner taskRunner = new ServiceTaskRunner();
		taskRunner.addTask(new GetChildCategoryTask(getContext() , categoryCode));
		// Both tasks use the same categoryCode. The goods task also gets the page, the fixed size
		// of 99 and the current sort string.
		taskRunner.addTask(new GetGlobalCategoryTask(getContext(), page, PAGE_SIZE, categoryType, categoryCode, getSortTypeString()));
		taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

			@Override
			public void allCompleted(ArrayList<ListItem> T, HashMap<String, Object> extra) {
				// At level "s" the child list from the earlier "m" load is kept, so the grid still
				// shows the siblings of the chosen subcategory.
				if (!categoryType.equalsIgnoreCase("s"))
				{
					lastCategoryListModel = (ChildCategoryListModel) extra.get("CategoryList");
				}                               
                                

				if (page == 1 && lastCategoryListModel != null) {
					// Marks which level the grid entries are, so that GridMenuChangedEvent knows
					// whether a pick sets division or scode. At "s" the mark from the "m" load
					// ("s") remains.
					if ("l".equals(categoryType)) {
						lastCategoryListModel.CurrentCategoryType = "m";
					} else if ("m".equals(categoryType)) {
						lastCategoryListModel.CurrentCategoryType = "s";
					}

					// An empty or missing child list removes the grid header and drops the cell,
					// so a later non-empty list creates a new one.
					if (lastCategoryListModel.CategoryList == null || lastCategoryListModel.CategoryList.size() == 0) { 
						itemListView.removeHeaderView(categoryView);
						baseGridMenuCell = null;
						categoryView = null;
					} else {
						BaseGridMenuInfo baseGridMenuInfo = new BaseGridMenuInfo();
						baseGridMenuInfo.columnCount = 3;

						int selectedIndex = -1;
						for(ListingCategoryItemInfo categoryItemInfo : lastCategoryListModel.CategoryList)
						{
							// Only at level "s" can a grid entry be the current code. At "l" and
							// "m" selectedIndex stays -1.
							if (categoryType.equalsIgnoreCase("s") && categoryCode.equals(categoryItemInfo.Code))
								selectedIndex = baseGridMenuInfo.menuList.size();

							baseGridMenuInfo.menuList.add(new BaseGridMenuInfo.MenuItem(categoryItemInfo.Name, categoryItemInfo.Code));
						}

						// The header view is added once and is reused across loads.
						if (baseGridMenuCell == null) {

							baseGridMenuCell = new BaseGridMenuCell(getContext());
							categoryView = baseGridMenuCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
							itemListView.addHeaderView(categoryView);
						}
						// Below the top level an entry with an empty code is inserted first, so
						// the selection shifts by one. At "m" this gives -1+1=0, which selects
						// that entry. At "s", with the match at index 2, it gives 3.
						if ("m".equalsIgnoreCase(categoryType) || "s".equalsIgnoreCase(categoryType)) {
							baseGridMenuInfo.menuList.add(0, new BaseGridMenuInfo.MenuItem("전체", ""));
							baseGridMenuInfo.selectedMenuIndex = selectedIndex+1;                                                                        
						} else {
							baseGridMenuInfo.selectedMenuIndex = selectedIndex;                                                                        
						}
						// Hands the cell the same bus this layout gives out through
						// getDefaultEventBus.
						baseGridMenuCell.setEventBus(getDefaultEventBus());
						baseGridMenuCell.setData(baseGridMenuInfo);	
					}
				}

				if (page == 1) {
					itemList.clear();
					
					List<?> facetList = (List<?>) extra.get("facet");
					
					int totalCount = 0; 
					// totalCount stays 0 when the result has no "total" extra.
					if(extra.containsKey("total")){
						totalCount = (Integer)extra.get("total");
					}
					
					CountSortInfo countSortInfo = new CountSortInfo(0, totalCount, R.array.sort, selectSortTypeIndex, listingType);
					itemList.add(countSortInfo);
		        }	
		        
				// Later pages only append, so the count row and earlier goods stay in place.
				itemList.addAll(T);
				notifyDataSetChanged();
				// Scrolls back to the top after a fresh first page.
				if (page == 1) getListView().setSelection(0);

			}
		});
		taskRunner.runTask();

	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public void setScode(String scode) {
		this.scode = scode;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		HashMap<String, String> replaceLabelList = new HashMap<String, String>();
		replaceLabelList.put("category", category);
		replaceLabelList.put("division", division);

		SubHeaderBuilder subHeaderBuilder = new SubHeaderBuilder(getContext(), subHeaderLayout);
		subHeaderBuilder.setSubHeader(getCurrentUrl(), replaceLabelList);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page before delegating, so the next load takes the page-1 branches.
		page = 1;
		super.onRefresh();
	}

	@Override
	public void next() {
		// Loads the following page with the same codes and sort, and its goods are appended.
		page++;
		buildList();
	} 

	public String getSortTypeString() {
		String result = "g9best";
		// Index 0 gives "g9best", 1 "latest", 2 "nearend" and 3 "lowprice"; any other index falls
		// back to "g9best".
		switch(selectSortTypeIndex) {
			case 0 : result = "g9best"; break;
			case 1 : result = "latest"; break;
			case 2 : result = "nearend"; break;
			case 3 : result = "lowprice"; break;
			default : result = "g9best";
		}
		return result;
	}

	public void onEvent(SpinnerChangedEvent event) {
		// A new sort restarts from page 1, so the list is cleared and rebuilt.
		selectSortTypeIndex = event.position;
		page = 1;
		buildList();
	}

	/**
	 * A grid pick restarts from page 1 with the first sort option.
	 */
	public void onEvent(GridMenuChangedEvent event) {
		page = 1;
		selectSortTypeIndex = 0;

		// The grid's level decides which code the pick replaces. Picking the empty-code entry at
		// level "s" clears scode, so buildList then queries level "m" with division.
		if ("m".equals(lastCategoryListModel.CurrentCategoryType)) {
			division = event.code;
		} else if ("s".equals(lastCategoryListModel.CurrentCategoryType)) {
			scode = event.code;
		}
		// The sub header is rebuilt with the new codes before the list reloads.
		HashMap<String, String> replaceLabelList = new HashMap<String, String>();
		replaceLabelList.put("category", category);
		replaceLabelList.put("division", division);

		SubHeaderBuilder subHeaderBuilder = new SubHeaderBuilder(getContext(), subHeaderLayout);
		subHeaderBuilder.setSubHeader(getCurrentUrl(), replaceLabelList);

		buildList();
	}
}
