/*
 * Swipe-refresh listing of mall items for a category path made of category, division and scode,
 * whose filled parts set the depth (Large, Middle or Small). buildListHeader fetches child
 * categories, and appendList fetches a page of items, plus a facet-only request on the first
 * Small-level load. Each callback sets its own completion flag, and syncBuild draws only once both
 * are set. The header becomes a grid menu of the child categories that appear in the facet counts,
 * and the body is a count/sort row followed by the deals. Grid menu and spinner events change the
 * path or the sort and trigger a rebuild.
 */
package com.ebay.kr.g9.display.mall.main.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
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
import com.ebay.kr.g9.display.global.main.entity.ChildCategoryListModel;
import com.ebay.kr.g9.display.global.main.module.GetChildCategoryTask;
import com.ebay.kr.g9.display.mall.adapter.MallCategoryItemListAdapter;
import com.ebay.kr.g9.display.mall.entity.CategoryLevel;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.display.mall.module.GetMallCategoryItemListTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallCategoryListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

	/**
	 * Page size sent with every item page request.
	 */
	private static final int pageSize = 99;

	@ViewId(id=R.id.listing_listview)
	private ListView 	itemListView;

	@ViewId(id=R.id.listing_share)
	private ImageButton ivBtnShare;
	
	@ViewId(id=R.id.listing_top)
	private ImageButton ivbtnTop;
	
	private SubHeaderLayout subHeaderLayout;
	
	/**
	 * Category path codes; which of them are non-empty decides getCategoryLevel.
	 */
	private String division;
	private String category;
	private String scode;
	private int selectSortTypeIndex = 0;
	private ListingType listingType = new ListingType();
	
	private int page = 1;
	/**
	 * Latest item page response; appendList reads its curpage and totalpage to stop paging.
	 */
	private MallItemList mallItemList;
	/**
	 * Response whose facet filters the header categories; it is the item response itself unless a
	 * separate facet request ran.
	 */
	private MallItemList categoryCountItemList;
	private List<ListingCategoryItemInfo> categories;
	
	private BaseGridMenuCell categoryGridMenuCell = null;
	
	/**
	 * Completion flags for the two asynchronous loads; syncBuild waits until both are true.
	 */
	private boolean hasCategoryData = false;
	private boolean hasItemData = false;
	/**
	 * Stays true until a non-empty grid menu has been drawn, so the header is retried on each
	 * build until facet matches exist.
	 */
	private boolean needHeaderReDraw = true;

	private G9BaseListAdapter listAdapter = null;
	
	private ArrayList<ListItem> itemList = null;
	private EventBus eventBus = null;
	
	public MallCategoryListingLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void createView() {

		// The sub header sits below the main sub menu through its top margin, and it is added
		// after the listing views so it draws above them.
		subHeaderLayout = new SubHeaderLayout(this.getContext());
		RelativeLayout.LayoutParams subHeaderLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.getContext().getResources().getDimensionPixelSize(R.dimen.sub_wrapper_height));
		subHeaderLayoutParam.topMargin = this.getContext().getResources().getDimensionPixelSize(R.dimen.main_sub_menu_height); 
		
		ListLayoutBuilder.addListingViews(this, this.getContext());
		this.addView(subHeaderLayout, subHeaderLayoutParam);

		// Injection runs after every view has been added so the @ViewId fields can be found.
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
		if (this.listAdapter == null) {
			this.listAdapter = new MallCategoryItemListAdapter(this.getContext());
		}
		return this.listAdapter;
	}
	
	@Override
	public ArrayList<ListItem> getListItems() {
		if (this.itemList == null) {
			this.itemList = new ArrayList<ListItem>();
		}
		return this.itemList;
	}
	
	@Override
	public EventBus getDefaultEventBus() {
		if (this.eventBus == null) {
			// A private bus per layout, which setListHeader hands to the grid menu cell.
			this.eventBus = new EventBus();
		}
		return this.eventBus;
	}
	
	/**
	 * Each depth needs every shallower code, so category "A", no division and scode "X" gives
	 * Large, not Small.
	 */
	protected CategoryLevel getCategoryLevel() {
		if (TextUtils.isEmpty(scode) == false && TextUtils.isEmpty(division) == false && TextUtils.isEmpty(category) == false)
			return CategoryLevel.Small;
		else if (TextUtils.isEmpty(division) == false && TextUtils.isEmpty(category) == false) {
			return CategoryLevel.Middle;
		} else if (TextUtils.isEmpty(category) == false) {
			return CategoryLevel.Large;
		} else {
			return CategoryLevel.Unknown;
		}
	}
	
	protected String getItemListCategory() {
		return getLevelCategory(getCategoryLevel());
	}
	
	/**
	 * Returns the code for the requested level only if the current depth reaches it, and ""
	 * otherwise; at Middle depth a Small request gives "", and an Unknown argument matches no case
	 * and also gives "".
	 */
	protected String getLevelCategory(CategoryLevel level) {
		String itemListCategory = "";
		CategoryLevel curLevel = getCategoryLevel();
		if (curLevel == CategoryLevel.Unknown) {
			itemListCategory = "";
		} else {
			
			switch (level) {
			case Large:
				itemListCategory = this.category;
				break;
			case Middle:
				if (curLevel == CategoryLevel.Middle || curLevel == CategoryLevel.Small)  {
					itemListCategory = this.division;
				}
				break;
			case Small:
				if (curLevel == CategoryLevel.Small)  {
					itemListCategory = this.scode;
				}
				break;
			}
			
		}
		return itemListCategory;
	}
	
	/**
	 * Keeps the order of categories and adds a category once per facet entry with an equal code,
	 * so repeated facet codes repeat it. The result is empty when any input is null.
	 */
	protected ArrayList<ListingCategoryItemInfo> getItemMachingCategories() {
		ArrayList<ListingCategoryItemInfo> machingedCategories = new ArrayList<ListingCategoryItemInfo>();
		
		if (this.categories != null && this.categoryCountItemList != null && this.categoryCountItemList.facet != null) {
			for (ListingCategoryItemInfo category : this.categories){
				for (MallItemList.CodeCountPair countPair : this.categoryCountItemList.facet) {
					if (category.Code != null && countPair.code != null) {
						if (category.Code.equals(countPair.code)) {
							machingedCategories.add(category);
						}
					}
				}
			}	
		}
		
		return machingedCategories;
	}
	
	protected void setListHeader() {
		if (this.needHeaderReDraw == false) {
			return;
		}
		
		final ListView listView = this.getListView();
		
		ArrayList<ListingCategoryItemInfo> machingedCategories = this.getItemMachingCategories();
		// An empty match leaves needHeaderReDraw true, so the next syncBuild tries again.
		if (machingedCategories != null && machingedCategories.size() > 0) {
			BaseGridMenuInfo menuInfo = new BaseGridMenuInfo();
			menuInfo.columnCount = 3;
			
			String itemListCategory = this.getItemListCategory();
			String middleLevelCategory = this.getLevelCategory(CategoryLevel.Middle);
			CategoryLevel curLevel = this.getCategoryLevel();
			
			// A leading entry with a fixed label points back to the middle code, which shifts each
			// child entry down one index, and it is the selection at Middle depth.
			if (TextUtils.isEmpty(middleLevelCategory) == false) {
				menuInfo.menuList.add(new BaseGridMenuInfo.MenuItem("전체", middleLevelCategory));
				
				if (curLevel == CategoryLevel.Middle) {
					menuInfo.selectedMenuIndex = 0;
				}
			}
			for (int i = 0; i < machingedCategories.size(); i++) {
				ListingCategoryItemInfo categoryInfo = machingedCategories.get(i);
				BaseGridMenuInfo.MenuItem menu = new BaseGridMenuInfo.MenuItem(categoryInfo.Name, categoryInfo.Code);
				menuInfo.menuList.add(menu);
				
				// Code is non-null here because getItemMachingCategories only keeps categories
				// whose Code is non-null; the selection index counts the leading entry, so the
				// first child sits at 1 when that entry exists.
				if (categoryInfo.Code.equals(itemListCategory)) {
					menuInfo.selectedMenuIndex = (menuInfo.menuList.size() - 1);
				}
			}
			
			// The header view is added to the ListView only once; later builds only replace the
			// cell's data.
			if (this.categoryGridMenuCell == null) {
				this.categoryGridMenuCell = new BaseGridMenuCell(this.getContext());
				View categoryGridMenuView = this.categoryGridMenuCell.onCreateView(this.getContext(), LayoutInflater.from(this.getContext()));
				this.categoryGridMenuCell.setEventBus(this.getDefaultEventBus());
				this.categoryGridMenuCell.setData(menuInfo);
				
				listView.addHeaderView(categoryGridMenuView);
			} else {
				this.categoryGridMenuCell.setData(menuInfo);
			}
			
			this.needHeaderReDraw = false;
		}
	}
	
	protected void setListBody() {
		ArrayList<ListItem> itemList = this.getListItems();
		// Page 1 starts a fresh list with a count/sort row at the top, and later pages only append
		// their deals.
		if (this.page == 1) {
			itemList.clear();      //리스트를 최초 생성하면 리스트를 비운다
		}
		
		int totalCount = 0;
		if (this.mallItemList != null) {
			totalCount = this.mallItemList.total;
		}
		
		if (this.page == 1) {
			itemList.add(new CountSortInfo(0, totalCount, R.array.sort, this.selectSortTypeIndex, this.listingType));
		}
		
		if (this.mallItemList != null && this.mallItemList.deals != null) {
			this.itemList.addAll(mallItemList.deals);
		}
		
		// A later page with no deals leaves the list untouched and sends no notification.
		if (page == 1 || (mallItemList != null && mallItemList.deals != null && mallItemList.deals.size() > 0)) {
			this.notifyDataSetChanged();
		}
	}
	
	protected void syncBuild() {
		if (this.hasCategoryData == true && this.hasItemData == true) {   //카테고리 데이터 받아오는것과 아이템 받아오는 데이터와 동시성을 제어
			this.setListHeader();
			this.setListBody();
		}
	}
	
	/**
	 * Clears hasItemData so the next appendList may add the separate facet request, and clears
	 * categories so stale children are not matched.
	 */
	@Override
	protected void buildListHeader() {
		super.buildListHeader();
		
		this.categories = null;
		this.hasItemData = false;
		
		// Children are looked up under the middle code, or under the large code at Large depth;
		// Unknown depth has neither, so it counts as done right away.
		String middleLevelCategory = this.getLevelCategory(CategoryLevel.Middle);
		if (TextUtils.isEmpty(middleLevelCategory)) {
			middleLevelCategory = this.getLevelCategory(CategoryLevel.Large);
		}
		if (TextUtils.isEmpty(middleLevelCategory)) {
			this.hasCategoryData = true;
			return;
		}
		
		ServiceTaskRunner runner = new ServiceTaskRunner();
		runner.addTask(new GetChildCategoryTask(this.getContext(), middleLevelCategory));
			
		runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> contexts) {
				// The child category result is read from the task contexts under the key
				// "CategoryList"; a null result leaves categories null, so no header is drawn.
				ChildCategoryListModel childCategoryList = (ChildCategoryListModel)contexts.get("CategoryList");
				
				MallCategoryListingLayout.this.hasCategoryData = true;
				if (childCategoryList != null) {						
					MallCategoryListingLayout.this.categories = childCategoryList.CategoryList;
				}
				MallCategoryListingLayout.this.syncBuild();
			}
		});
		runner.runTask();
	}
	
	/**
	 * clearBody resets page to 1 and drops the previous response, so appendList's last-page check
	 * does not stop the reload.
	 */
	@Override
	public void buildList() {
		//리스트는 모두 삭제
		this.clearBody();
		
		this.appendList();
	}
	
	protected void appendList() {
		CategoryLevel level = this.getCategoryLevel();
		// Nothing is fetched at Unknown depth, but the item flag is set so syncBuild is not held
		// back.
		if (level == CategoryLevel.Unknown) {
			this.hasItemData = true;
			return;
		}
		// For example, with totalpage 3 and curpage 3, the next() call stops here without a
		// request.
		if (mallItemList != null && mallItemList.totalpage <= mallItemList.curpage) {  //마지막 페이지가 로드되었다
			return;
		}
		
		this.mallItemList = null;
		this.categoryCountItemList = null;
		
		ServiceTaskRunner runner = new ServiceTaskRunner();
		int taskCount = 1;
		// On the first Small-level load of a path, a middle-level request with page 0 and size 0
		// is queued ahead of the item request, and only its facet is used for the header.
		if (this.hasItemData == false &&  level == CategoryLevel.Small && this.needHeaderReDraw == true) {
			taskCount ++;
			runner.addTask(new GetMallCategoryItemListTask(this.getContext(), this.getLevelCategory(CategoryLevel.Middle), CategoryLevel.Middle, 0, 0, getSortTypeString(), 0));
		}
		runner.addTask(new GetMallCategoryItemListTask(this.getContext(), this.getItemListCategory(), level, this.page, pageSize, getSortTypeString(), 1));
		
		final int totalTaskCount = taskCount;
		runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
			@Override
			public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> contexts) {
				// The flag is set before the result count is checked, so an incomplete run still
				// counts as finished and builds nothing.
				MallCategoryListingLayout.this.hasItemData = true;
				
				//Task가 모두 완료 됐는지 체크
				if (results.size() != totalTaskCount) {
					return;
				}
				
				// The item request is always queued last, so the last result is the item page;
				// index 0 is the facet request when two ran, and the same item page otherwise.
				MallCategoryListingLayout.this.mallItemList = (MallItemList)results.get(results.size() - 1);
				if (MallCategoryListingLayout.this.mallItemList != null) {
					MallCategoryListingLayout.this.categoryCountItemList = (MallItemList)results.get(0);
					MallCategoryListingLayout.this.syncBuild();
				}
			}
		});
		runner.runTask();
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
	public String getCurrentUrl() {
		Urls urls = Urls.getInstance();
		// Non-empty codes are appended in the order category, division, scode, so codes "A", ""
		// and "C" give host/MallCategoryUrl/A/C.
		String url = urls.getHostURL() + "/" + urls.MallCategoryUrl;
		
		if(TextUtils.isEmpty(this.category) == false){
		    url += "/" + this.category;
		}
		if(TextUtils.isEmpty(this.division) == false){
		    url += "/" + this.division;
		}
		if(TextUtils.isEmpty(this.scode) == false){
		    url += "/" + this.scode;
		}
		
		return url;
	}
	
	@Override
	protected String getPageTitlePrefix() {
		String title = "";
		// Gives "Large>Middle " when both names resolve, "Large " when only the large one
		// resolves, and "" otherwise, always with a trailing space when not empty.
		ListingCategoryItemInfo info = CategoryHelper.getInstance().getLargeCategory(this.category);
		ListingCategoryItemInfo middleInfo = CategoryHelper.getInstance().getMiddleCategory(division);
		if (info != null && middleInfo != null) {
			title = info.Name + ">" + middleInfo.Name + " ";
		} else if (info != null) {
			title = info.Name + " ";
		} else {
			title = "";
		}
		return title;
	}
	
	public String getSortTypeString() {
		String sortType = "g9best";
		
		// Spinner positions 0 to 3 choose a sort key, and any other position keeps the same
		// default as 0.
		switch(this.selectSortTypeIndex) {
		case 0:
			sortType = "g9best";
			break;
		case 1:
			sortType = "latest";
			break;
		case 2:
			sortType = "nearend";
			break;
		case 3:
			sortType = "lowprice";
			break;
		}
		
		return sortType;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The sub header is rebuilt on every attach so it reflects the current category and
		// division.
		this.setSubHeaderLayout();
	}
	
	protected void setSubHeaderLayout() {
		// Old views are removed first so repeated calls do not stack headers; scode is not passed
		// to the builder.
		subHeaderLayout.removeAllViews();
		
		HashMap<String, String> keys = new HashMap<String, String>();
    	keys.put("category", category);
    	keys.put("division", division);
    	
		new SubHeaderBuilder(this.getContext(), subHeaderLayout).setSubHeader(this.getCurrentUrl(), keys);
	}
	
	protected void clearBody() {
		this.page = 1;
		this.mallItemList = null;
	}
	
	protected void clearMenu() {
		needHeaderReDraw = true;
	}
	
	@Override
	public void next() {
		// hasItemData is cleared only by buildListHeader and reload, so this blocks paging only
		// until the first page of a new path arrives.
		if (this.hasItemData) {
			//리스트는 모두 삭제하지 않고 다음 페이지를 붙임
			this.page ++;
			this.appendList();
		}
	}
	
	public void onEvent(GridMenuChangedEvent event) {
		CategoryLevel level = this.getCategoryLevel();
		if (level == CategoryLevel.Unknown) {
			return;
		}
		
		// At Large depth the picked child becomes the division, which changes the header source,
		// so everything reloads, including header and sub header.
		if (level == CategoryLevel.Large) {
			//대카테고리의 경우 중카테고리 변경
			division = event.code;
			scode = "";
			this.reload();
			
		} else if (event.code.equals(this.division)) {
			//중카테고리가 이미 선택된 중카테고리가 지정된경우 소카테 제거
			scode = "";
			this.buildList();
					
		} else {
			//소카테고리
			scode = event.code;
			this.buildList();
		}
	}
	
	/**
	 * Both flags are cleared before the two builds start, so syncBuild waits for the fresh
	 * category and item responses.
	 */
	private void reload() {
		this.setSubHeaderLayout();
		
		this.clearMenu();
		this.hasCategoryData = false;
		this.hasItemData = false;
		this.buildListHeader();
		this.buildList();
	}
	
	public void onEvent(SpinnerChangedEvent event) {
		// A new sort restarts the list from page 1 under the same category path.
		this.selectSortTypeIndex = event.position;
		this.buildList();
	}
}
