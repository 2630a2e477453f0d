/*
 * Shows an exhibition listing screen: a grid header of goods groups on top, and below it a paged
 * product list for the selected group. buildListHeader fetches the goods groups. When they arrive,
 * it sets hasCategoryData, builds the grid header and calls buildList. Until that flag is set,
 * buildList, appendList and next do nothing. buildList resets paging and calls appendList, which
 * requests one page of items and renders it. For an MD group, the exhibition info is fetched and
 * cached first. Grid and spinner events on the layout's own EventBus change the selection and
 * rebuild the list from page 1.
 */
package com.ebay.kr.g9.display.mall.special.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.data.gsocial.G9SiteMDGoodsGroupT;
import com.ebay.kr.g9.data.gsocial.MainMenuModel;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.cell.BaseGridMenuCell;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.data.GoodsGroupInfo;
import com.ebay.kr.g9.display.global.main.module.GetExhibitionTask;
import com.ebay.kr.g9.display.mall.adapter.MallSpecialItemListAdapter;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.display.mall.entity.MallItemList.CodeCountPair;
import com.ebay.kr.g9.display.mall.entity.PPGoodsList;
import com.ebay.kr.g9.display.mall.module.GetMallGoodsGroupItemListTask;
import com.ebay.kr.g9.display.mall.module.GetPPSGoodsListTask;
import com.ebay.kr.g9.layout.ExpandCollapseLayout;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 기획전 리스팅 페이지 화면
 */
public class MallSpecialListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

	/**
	 * Sent as the page size with each item request.
	 */
	private static final int pageSize = 99;
	/**
	 * Grid cells at index 8 or above start hidden unless the menu is expanded. The expand/collapse
	 * header is only added when there are more than 8 groups.
	 */
	private static final int initVisibleMenuCount = 8; // 그리드 확장 기준 카테고리 개수

	@ViewId(value=R.id.listing_share) private ImageButton ivBtnShare;
	@ViewId(value=R.id.listing_top) private ImageButton ivbtnTop;
	@ViewId(value=R.id.listing_listview) private ListView itemListView;

	/**
	 * Compared with each group's TabGoodsGroupSeq to preselect a grid cell, and appended to the
	 * share URL. The grid info is built once, so seq must be set before setHeader first runs to
	 * affect the selection.
	 */
	private String seq;
	
	/**
	 * Options for the sub-category spinner. The spinner's index 0 is the added "전체" entry, so
	 * spinner index n maps to element n-1.
	 */
	private ArrayList<CategoryInfo>  subCategories;
	/**
	 * One-based page number. clear() resets it to 1 and next() increments it.
	 */
	private int page = 1;
	/**
	 * Last item-list reply. While it is null, appendList always requests. Otherwise it requests
	 * only while totalpage is greater than curpage.
	 */
	private MallItemList mallItemList;
	private G9BaseListAdapter listAdapter = null;
	private ArrayList<ListItem> itemList = null;
	private EventBus eventBus = null;
	/**
	 * Exhibition info per MD group, keyed by the decimal string of MdSeq. It is created lazily in
	 * setExhibitionInfoHashMap.
	 */
	private HashMap<String, MainMenuModel> exhibitionInfoHashMap = null;
	private BaseGridMenuCell categoryGridMenuCell = null;
	private ExpandCollapseLayout expandCollapse = null;
	/**
	 * Maps each group code to the grid cell view created for it. The expand/collapse handlers use
	 * it to toggle cell visibility.
	 */
	private HashMap<String, View> codeViewMap = new HashMap<String, View>();
	private BaseGridMenuInfo gridMenuInfo = null;

	private PPGoodsList ppGoodsList; 	// 카테고리 및 MD 그룹 리스트 로딩 결과

	private int selectSortTypeIndex = 0; // 정렬 Spinner 선택 인덱스
	private int selectSubCategoryIndex = 0; // 서브 카테고리 Spinner 선택 인덱스
	/**
	 * Set once the goods-group task completes, even when it returns nothing. It gates every list
	 * load.
	 */
	private boolean hasCategoryData = false;

	/**
	 * 기획전 리스팅 페이지 화면
	 */
	public MallSpecialListingLayout(Context context){
		super(context);
	}

	@Override
	protected void createView() {
		ListLayoutBuilder.addListingViews(this, getContext());
		ViewBinder.injectViews(this, this);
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
		// Created lazily so the base class can ask for the adapter before any data exists.
		if(listAdapter == null) {
			listAdapter = new MallSpecialItemListAdapter(getContext());
		}
		return listAdapter;
	}

	@Override
	public ArrayList<ListItem> getListItems() {
		if(itemList == null)
			itemList = new ArrayList<ListItem>();

		return itemList;
	}

	@Override
	public EventBus getDefaultEventBus() {
		// A private bus instance rather than a shared one. setHeader hands it to the grid menu
		// cell, so menu events stay within this screen.
		if(eventBus == null)
			eventBus = new EventBus();
		return eventBus;
	}

	/***
	 * Get category index
	 * @return If category is not exist then return -1.
	 */
	protected int getCategoryIndex(String code) {
		// Returns the first group whose TabGoodsGroupSeq, written in decimal, equals code. For
		// example, code "123" matches a group with seq 123. Unknown or empty codes give -1.
		ArrayList<GoodsGroupInfo> categories = getCategories();
		if(categories == null || TextUtils.isEmpty(code))
			return -1;

		for(int i = 0; i < categories.size(); i++) {
			if(code.equals(Integer.toString(categories.get(i).TabGoodsGroupSeq)))
				return i;
		}
		return -1;
	}

	protected ArrayList<GoodsGroupInfo> getCategories() {
		// An empty group list is reported as null too, so callers need only one null check.
		if(ppGoodsList != null && ppGoodsList.GoodsGroupList != null && ppGoodsList.GoodsGroupList.size() > 0)
			return ppGoodsList.GoodsGroupList;

		return null;
	}
	
	protected GoodsGroupInfo getSelectedCategory(int position) {
		ArrayList<GoodsGroupInfo> categories = getCategories();
		
		// Any index outside the list, including the -1 used for "not found", yields null.
		if(categories == null || position < 0 || categories.size() <= position)
			return null;
		
		return categories.get(position);
	}

	protected CategoryInfo getSelectedSubCategory() {

		// Spinner index 0 means all sub-categories and yields null. Index 3 returns
		// subCategories.get(2).
		if(subCategories == null || selectSubCategoryIndex <= 0 || subCategories.size() <= (selectSubCategoryIndex - 1)) {
			return null;
		}

		return subCategories.get(selectSubCategoryIndex-1);
	}

	protected BaseGridMenuInfo getGridMenuInfo() {
		if(gridMenuInfo == null)
			gridMenuInfo = createGridMenuInfo();
		return gridMenuInfo;
	}

	protected BaseGridMenuInfo createGridMenuInfo() {
		BaseGridMenuInfo gridMenuInfo = new BaseGridMenuInfo();

		gridMenuInfo.columnCount = 2;

		ArrayList<GoodsGroupInfo> categories = getCategories();
		if(categories != null && categories.size() > 0) {
			for(int i = 0; i < categories.size(); i++) {
				GoodsGroupInfo categoryItem = categories.get(i);
				gridMenuInfo.menuList.add(new BaseGridMenuInfo.MenuItem(categoryItem.TabGoodsGroupNm,
						Integer.toString(categoryItem.TabGoodsGroupSeq), categoryItem.LogoImageUrl));

				// If several groups match seq, the last one wins.
				if(!TextUtils.isEmpty(seq) && seq.equals(Integer.toString(categoryItem.TabGoodsGroupSeq)))
					gridMenuInfo.selectedMenuIndex = i;
			}

			// When no group matched seq and the index is still negative, the first group is
			// selected.
			if(gridMenuInfo.selectedMenuIndex < 0)
				gridMenuInfo.selectedMenuIndex = 0;
		}
		return gridMenuInfo;
	}

	protected BaseGridMenuCell createCategoryGridMenuCell() {
		return new BaseGridMenuCell(getContext()) {
			@Override
			protected View createGridCellView(BaseGridMenuInfo.MenuItem item, int columnWidth, boolean isSelected) {
				// Each cell is a 40dp-high row at the given column width, holding the group name
				// and an optional trimmed logo URL.
				View cellRow = LayoutInflater.from(getContext()).inflate(R.layout.listing_base_grid_menu_cell_image_item_row, null);

				GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
				layoutParams.width = columnWidth;
				layoutParams.height = ScreenUtils.getDP2PXValue(getContext(), 40);
				cellRow.setLayoutParams(layoutParams);

				ImageView cellImage = (ImageView) cellRow.findViewById(R.id.cell_image);
				TextView cellName = (TextView) cellRow.findViewById(R.id.cell_name);

				cellName.setText(item.name);
				cellRow.setSelected(isSelected);

				if(!TextUtils.isEmpty(item.imageUrl)) {
					EbayImageLoader.getInstance().displayImage(getContext(), item.imageUrl.trim(), cellImage);
				}

				// The cell is registered by code before its visibility is decided, so
				// expand/collapse can reach it later. A code with no matching group gives index -1
				// and stays visible.
				int categoryIndex = getCategoryIndex(item.code);
				codeViewMap.put(item.code, cellRow);

				// With 10 groups and a selection at index 2, cells 8 and 9 start hidden. If the
				// selection is at index 9, the menu counts as expanded and no cell is hidden.
				if(!isMenuExpanded() && categoryIndex >= initVisibleMenuCount) {
					cellRow.setVisibility(View.GONE);
				}

				return cellRow;
			}
		};
	}

	protected void setHeader() {

		BaseGridMenuInfo gridMenuInfo = getGridMenuInfo();

		// The first call creates the grid header and adds it to the list view. Later calls only
		// push the cached grid info into the existing cell, so no duplicate header views are
		// added.
		if(categoryGridMenuCell == null) {
			categoryGridMenuCell = createCategoryGridMenuCell();

			View categoryGridMenuCellView = categoryGridMenuCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
			categoryGridMenuCell.setEventBus(getDefaultEventBus());
			categoryGridMenuCell.setData(gridMenuInfo);
			itemListView.addHeaderView(categoryGridMenuCellView);

			// The expand/collapse header is added just below the grid and starts in the state that
			// isMenuExpanded reports.
			if(gridMenuInfo.menuList.size() > initVisibleMenuCount) {
				ExpandCollapseLayout expandCollapse = getExpandCollapse();
				expandCollapse.setExpanded(isMenuExpanded());

				itemListView.addHeaderView(expandCollapse);
			}
		} else {
			categoryGridMenuCell.setData(gridMenuInfo);
		}
	}

	@Override
	protected void buildListHeader() {
		super.buildListHeader();

		ServiceTaskRunner task = new ServiceTaskRunner();
		task.addTask(new GetPPSGoodsListTask(getContext()));
		task.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

			@Override
			public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> taskExtra) {
				hasCategoryData = true;
				// The first result element is taken as the goods-group list. With no results, no
				// header is built, but hasCategoryData is still true.
				ppGoodsList = result.size() > 0  ?(PPGoodsList)result.get(0) : null;

				if(ppGoodsList != null) {
					setHeader();
					buildList();
				}
			}
		});
		task.runTask();
	}

	@Override
	public void buildList() {
		// Paging is reset first, so the next append requests page 1 and clears the rows.
		clear();

		if(hasCategoryData) {

			GoodsGroupInfo selectedGoodsGroup = getSelectedCategory(getGridMenuInfo().selectedMenuIndex);
			// An MD group needs its exhibition info, because the request parameters and
			// sub-category list depend on it. On a cache miss, the fetch's callback calls
			// appendList, so this branch does not call it directly.
			if(selectedGoodsGroup != null && GoodsGroupRegType.Md.equalsIgnoreCase(selectedGoodsGroup.RegType)) {
				//MD일 경우 기획전 정보 먼저 조회 필요
				MainMenuModel exhibition = getExhibitionInfo(String.valueOf(selectedGoodsGroup.MdSeq));
				if(exhibition == null) {
					setExhibitionInfoHashMap(String.valueOf(selectedGoodsGroup.MdSeq));
				} else {
					appendList();
				}
			} else {
				appendList();
			}
		}
	}

	protected void appendList() {
		if(hasCategoryData) {
			ServiceTaskRunner task = new ServiceTaskRunner();
			// Example: after a reply with curpage 3 and totalpage 3, no further request is made
			// until clear() nulls the field.
			if(mallItemList == null || mallItemList.totalpage > mallItemList.curpage) {
				GoodsGroupInfo selectedGoodsGroup = getSelectedCategory(getGridMenuInfo().selectedMenuIndex);
				if(selectedGoodsGroup != null) {
					// The parameter object turns the selected group, sub-category and sort index
					// into the request's filter fields.
					GetItemListParameter param = new GetItemListParameter(selectedGoodsGroup, getSelectedSubCategory(), page, pageSize);
					task.addTask(new GetMallGoodsGroupItemListTask(
							getContext(),
							param.seq,
							param.catel,
							param.catem,
							param.cates,
							param.mdgdgroup,
							param.page,
							param.pageSize,
							param.sortType,
							param.channelCode,
							true));
					task.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
						@Override
						public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> taskExtra) {
							/************************************************ 초기화 ************************************************/	
							if(page == 1)
								getListItems().clear();
							
							// An empty or null result becomes a null reply, which is then treated
							// as zero items.
							MallItemList mallItemList = (result != null && result.size() > 0) ? (MallItemList) result.get(0) : null;
							
							/************************************************ 서브 카테고리 목록 초기화 ************************************************/	
							if(page == 1) {
								// While a specific sub-category is selected, the existing options
								// are kept, so the spinner does not shrink to the filtered facets.
								// They are rebuilt from facets only when "all" is selected.
								if(selectSubCategoryIndex == 0)
									subCategories = getMatchingCategories(getSelectedCategory(getGridMenuInfo().selectedMenuIndex), mallItemList != null ? mallItemList.facet : null);
								
								// 서브 카테고리와 정렬 콤보박스를 함께 추가
								SortInfo sortInfo = getSubCategoriesSortInfo(subCategories);
								// The sort spinner uses id 1 and the sub-category spinner id 0,
								// matching the ids checked in onEvent(SpinnerChangedEvent).
								SortInfo sortType = new SortInfo(1, R.array.sort, selectSortTypeIndex);
								MultipleSortInfo multipleSortInfo = new MultipleSortInfo();
								multipleSortInfo.sortInfoList.add(sortInfo);
								multipleSortInfo.sortInfoList.add(sortType);
								// This spinner row is added only on page 1, right after the rows
								// were cleared, so it stays the first row.
								itemList.add(multipleSortInfo);
							}
							
							/************************************************ 상품 목록 추가 ************************************************/
							int total = mallItemList != null ? mallItemList.total : 0;
							if(total > 0) {
								// Keeping the reply lets the next appendList compare totalpage and
								// curpage.
								MallSpecialListingLayout.this.mallItemList = mallItemList;

								if(MallSpecialListingLayout.this.mallItemList != null && MallSpecialListingLayout.this.mallItemList.deals != null)
									itemList.addAll(MallSpecialListingLayout.this.mallItemList.deals);
								
								notifyDataSetChanged();
							} else {
								// With zero results only the no-result row is added. The reply is
								// kept in the mallItemList field too, so next() asks for no more pages.
								MallSpecialListingLayout.this.mallItemList = mallItemList;
								itemList.add(new NoResultMessageInfo());
								notifyDataSetChanged();
							}
						}
					});
					task.runTask();
				}
			}
		}
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	@Override
	public String getCurrentUrl() {
		// The result is host + "/" + MallSpecialUrl, with "/" + seq appended when seq is set.
		String url = Urls.getInstance().getHostURL() + "/" + Urls.getInstance().MallSpecialUrl;
		return TextUtils.isEmpty(seq) ? url : url + "/" + seq;
	}

	@Override
	public void next() {
		// The page is advanced before appendList, which then decides from the last reply whether
		// another page exists.
		if(hasCategoryData) {
			page++;
			appendList();
		}
	}

	/**
	 * 내부 리스팅 정보 초기화
	 */
	protected void clear() {
		page = 1;

		mallItemList = null;
	}

	protected void clearSubCategories(){
		selectSubCategoryIndex = 0;
		subCategories = null;
	}

	/**
	 * 기획전 리스팅 페이지 카테고리 변경 Event Handler
	 * 서브 카테고리 초기화 후 상품 리스팅 하도록 함
	 */
	public void onEvent(GridMenuChangedEvent event){
		// The sub-category selection is cleared first, so the new group's page-1 reply rebuilds
		// the options from its own facets.
		clearSubCategories();
		// The grid cell's menu position is used directly as the goods-group index.
		getGridMenuInfo().selectedMenuIndex = event.position;
		
		buildList();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Spinner id 1 is sort and id 0 is sub-category. Either change reloads from page 1 with the
	 * stored indexes.
	 */
	public void onEvent(SpinnerChangedEvent event) {
		if(event.spinnerId == 1) {
			selectSortTypeIndex = event.position;
		} else if(event.spinnerId == 0){ 	// Sub Category
			selectSubCategoryIndex = event.position;
		}

		buildList();
	}

	public String getSortTypeString() {
		String sort = "g9best";
		
		// Indexes 0 to 3 map to the four sort keys sent to the server. Any other index falls back
		// to "g9best".
		switch(selectSortTypeIndex) {
		case 0:
			sort = "g9best";
			break;
		case 1:
			sort = "latest";
			break;
		case 2:
			sort = "nearend";
			break;
		case 3:
			sort = "lowprice";
			break;
		}

		return sort;
	}

	/***
	 * 서브 카테고리 Spinner 정보 생성
	 */
	private SortInfo getSubCategoriesSortInfo(ArrayList<CategoryInfo> categories) {
		ArrayList<String> categoryList = new ArrayList<String>();
		// "전체" is added only when sub-categories exist, keeping spinner index n aligned with
		// sub-category n-1. With no sub-categories the spinner has no entries.
		if(categories != null && categories.size() > 0) {
			categoryList.add("전체");

			for(int i = 0; i < categories.size(); i++) {
				categoryList.add(categories.get(i).getName());
			}
		}

		return new SortInfo(0, categoryList, selectSubCategoryIndex);
	}

	/***
	 * GoodsGroup에 등록된 카테고리와, 리스팅 결과로 반환된 카테고리 중 일치하는 카테고리를 반환함
	 */
	private ArrayList<CategoryInfo> getMatchingCategories(GoodsGroupInfo group, ArrayList<CodeCountPair> facets) {
		ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

		// Either input missing yields an empty list, not null.
		if(group == null || facets == null)
			return categories;

		// A category group offers the children of its middle category when CategoryM is set and
		// not "0". Otherwise it offers the children of its large category. Only children present
		// in the reply's facets are kept.
		if(group.RegType.equals(GoodsGroupRegType.Category)) {
			ListingCategoryItemInfo categoryItem = null;
			if(!TextUtils.isEmpty(group.CategoryM) && !group.CategoryM.equals("0")) {
				categoryItem = CategoryHelper.getInstance().getMiddleCategory(group.CategoryM); // 중분류 정보
			} else if(!TextUtils.isEmpty(group.CategoryL)){
				categoryItem = CategoryHelper.getInstance().getLargeCategory(group.CategoryL); // 대분류 정보
			}

			if(categoryItem != null) {
				categories = getMatchingCategories(categoryItem.childrenList, facets);
			}
		} else if(group.RegType.equals(GoodsGroupRegType.Md)){
			// Only cached exhibition info is read. Without it, an MD group gets no sub-categories.
			MainMenuModel md = getExhibitionInfo(String.valueOf(group.MdSeq));

			// MD그룹 정보 우선 추출
			if(md != null && md.MDInfo != null) {
				if("G".equalsIgnoreCase(md.MDInfo.TabDispType)) {
					categories = getMatchingMDGoodsGroup(md.MDGoodsGroupList, facets);
				} else {
					categories = getMatchingCategoriesByFacet(facets);
				}
			}
		} else { // Seller 정보
			categories = getMatchingCategoriesByFacet(facets);
		}

		return categories;
	}

	/***
	 * MD 그룹중 리스팅 결과 Facet에 포함된 카테고리 정보를 반환함
	 */
	private ArrayList<CategoryInfo> getMatchingMDGoodsGroup(List<G9SiteMDGoodsGroupT> mdGoodsGroups, ArrayList<CodeCountPair> facets) {
		ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

		// Keeps the MD groups' order and skips null entries and seq 0. Each group is added once,
		// when its seq equals a facet code.
		for(int i = 0; i < mdGoodsGroups.size(); i++) {
			G9SiteMDGoodsGroupT mdGroupItemT = mdGoodsGroups.get(i);

			if(mdGroupItemT == null || mdGroupItemT.MDGoodsGroupSeq == 0)
				continue;

			for(int j = 0; j < facets.size(); j++) {
				CodeCountPair facet = facets.get(j);

				if(facet == null || TextUtils.isEmpty(facet.code))
					continue;

				if(String.valueOf(mdGroupItemT.MDGoodsGroupSeq).equals(facet.code)) {
					categories.add(new CategoryInfo(GoodsGroupRegType.Md, String.valueOf(mdGroupItemT.MDGoodsGroupSeq), mdGroupItemT.MDGoodsGroupName));
					break;
				}
			}
		}

		return categories;
	}

	/***
	 * 리스팅 결과 Facet의 카테고리 코드와 일치하는 카테고리 정보를 반환함
	 */
	private ArrayList<CategoryInfo> getMatchingCategoriesByFacet(ArrayList<CodeCountPair> facets) {
		ArrayList<CategoryInfo> categories = new ArrayList<CategoryInfo>();

		if(facets == null || facets.size() == 0)
			return categories;

		// Facets keep their reply order. Each code is looked up as a large, then middle, then
		// small category, and codes unknown at all three levels are dropped.
		for(CodeCountPair codeCountPair : facets) {
			CategoryHelper categoryHelper = CategoryHelper.getInstance();
			ListingCategoryItemInfo categoryItem = categoryHelper.getLargeCategory(codeCountPair.code); // 대분류

			if(categoryItem == null)
				categoryItem = categoryHelper.getMiddleCategory(codeCountPair.code); // 중분류

			if(categoryItem == null)
				categoryItem = categoryHelper.getSmallCategory(codeCountPair.code); // 소분류

			if(categoryItem != null) {
				categories.add(new CategoryInfo(GoodsGroupRegType.Category, categoryItem.Code, categoryItem.Name));
			}
		}

		return categories;
	}

	/***
	 * 서브 카테고리 목록 추출
	 */
	private ArrayList<CategoryInfo> getMatchingCategories(ArrayList<ListingCategoryItemInfo> categories, ArrayList<CodeCountPair> facets) {
		// Keeps the children's order, not the facets'. Example: children A, B, C with facets C and
		// A give [A, C].
		ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();

		if(categories == null || facets == null)
			return categoryList;

		ListingCategoryItemInfo category = null;
		CodeCountPair matchingPair = null;
		for(int i = 0; i < categories.size(); i++) {
			category = categories.get(i);

			if(category == null || TextUtils.isEmpty(category.Code))
				continue;

			for(int j = 0; j < facets.size(); j++) {
				matchingPair = facets.get(j);

				if(matchingPair == null || TextUtils.isEmpty(matchingPair.code))
					continue;

				if(category.Code.equals(matchingPair.code)){
					categoryList.add(new CategoryInfo(GoodsGroupRegType.Category, category.Code, category.Name));

					break;
				}
			}
		}

		return categoryList;
	}

	/***
	 * 기획전 전시 타입이 MD일 경우 전시 타입 정보를 조회함
	 */
	private void setExhibitionInfoHashMap(final String mdSeq) {
		// Fetches only on a cache miss. The callback stores the "ExhibitionModel" extra under
		// mdSeq and then appends the list.
		if(exhibitionInfoHashMap == null)
			exhibitionInfoHashMap = new HashMap<String, MainMenuModel>();

		MainMenuModel exhibition = getExhibitionInfo(mdSeq);
		if(exhibition == null) {
			ServiceTaskRunner task = new ServiceTaskRunner();
			task.addTask(new GetExhibitionTask(getContext(), mdSeq));
			task.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
				@Override
				public void allCompleted(ArrayList<ListItem> result, HashMap<String, Object> taskExtra) {
					MainMenuModel model = (MainMenuModel) taskExtra.get("ExhibitionModel");
					exhibitionInfoHashMap.put(mdSeq, model);
					appendList();
				}
			});
			task.runTask();
		}
	}

	/***
	 * MD 전시 정보 반환
	 */
	private MainMenuModel getExhibitionInfo(String mdSeq) {
		// Returns null both when the map has not been created and when mdSeq is absent.
		if(exhibitionInfoHashMap != null && exhibitionInfoHashMap.containsKey(mdSeq))
			return exhibitionInfoHashMap.get(mdSeq);

		return null;
	}

	/***
	 * Sub category 정보 형식 item
	 */
	private class CategoryInfo {
		/**
		 * Set to "C" or "M" by the matching methods.
		 */
		private String regType; 	// category or mdgroup or seller or none
		private String code;
		private String name;
		
		public CategoryInfo(String regType, String code, String name) {
			this.regType = regType;
			this.code = code;
			this.name = name;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getName() {
			return name;
		}
		
		public String getRegType() {
			return regType;
		}
	}
	
	/*** GoodsGroup등록 해당 기획전 카테고리 그룹 종류 ***/
	private class GetItemListHistogramType {
		/**
		 * One of these is sent as the channel code, naming the category level or MD grouping that
		 * the sub-category filter applies to.
		 */
		public static final String LargeCategory = "catel"; 			// 대분류
		public static final String MiddleCategory = "catem"; 		// 중분류
		public static final String SmallCategory = "cates";			// 소분류
		public static final String MDGdGroupSeq = "MDGdGroupSeq"; 	// MD그룹
	}
	
	/*** GoodsGroup 등록 타입 ***/
	private class GoodsGroupRegType {
		/**
		 * Compared with GoodsGroupInfo.RegType to pick how sub-categories and request filters are
		 * built.
		 */
		public static final String Category = "C";
		public static final String None = "N";
		public static final String Seller = "S";
		public static final String Md = "M";
	}
	
	/*** 기획전 Task Parameter ***/
	private class GetItemListParameter {
		private GoodsGroupInfo mallCategory;
		
		public int seq;
		public String catel; // 대분류
		public String catem; // 중분류
		public String cates; // 소분류
		public String mdgdgroup; // MD그룹
		public String channelCode;
		public int page;
		public String sortType;
		public int pageSize;
		private CategoryInfo selectSubCategory;
		
		/**
		 * The fields start as empty strings and zero so that unset filters are sent empty.
		 * selectSubCategory is assigned before init() reads it.
		 */
		public GetItemListParameter(GoodsGroupInfo category, CategoryInfo selectSubCategory, int page, int pageSize) {
			this.mallCategory = category;
			this.seq = 0; 
			this.channelCode = "";
			this.catel = ""; 
			this.catem = ""; 
			this.cates = ""; 
			this.mdgdgroup = "";
			this.page = page;
			this.pageSize = pageSize;
			this.sortType = getSortTypeString();
			this.selectSubCategory = selectSubCategory;
			
			init();
		}
		
		private void init() {
			if(mallCategory != null) {
				this.seq = mallCategory.TabGoodsGroupSeq;
				this.pageSize = pageSize;
				
				if(mallCategory.RegType.equals(GoodsGroupRegType.Category)) {
					// The filter goes one level below the group's own category, matching the
					// children used in getMatchingCategories. A middle-category group filters by
					// "cates", and a large-only group by "catem".
					if(!TextUtils.isEmpty(mallCategory.CategoryM) && !mallCategory.CategoryM.equals("0")) { // 중분류 정보
						this.channelCode = GetItemListHistogramType.SmallCategory;
						
						// A sub-category code that is empty or "0" leaves the filter empty, which
						// lists all items of the group.
						if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
							this.cates = selectSubCategory.code;
					} else if(!TextUtils.isEmpty(mallCategory.CategoryL)){ // 대분류 정보
						this.channelCode = GetItemListHistogramType.MiddleCategory;
						
						if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
							this.catem = selectSubCategory.code;
					}
				} else if(mallCategory.RegType.equals(GoodsGroupRegType.Md)){
					MainMenuModel model = getExhibitionInfo(String.valueOf(mallCategory.MdSeq));
					
					if(model != null && model.MDInfo != null) {
						// TabDispType "G" filters by MD group. "C" filters at the level named by
						// CategoryDispType L, M or S. With no cached exhibition info the channel
						// code stays empty.
						if("G".equalsIgnoreCase(model.MDInfo.TabDispType)) {
							this.channelCode = GetItemListHistogramType.MDGdGroupSeq;
							if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
								this.mdgdgroup = selectSubCategory.code;
						} else if("C".equalsIgnoreCase(model.MDInfo.TabDispType) && "L".equalsIgnoreCase(model.MDInfo.CategoryDispType)) {
							this.channelCode = GetItemListHistogramType.LargeCategory;
							if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
								this.catel = selectSubCategory.code;
						} else if("C".equalsIgnoreCase(model.MDInfo.TabDispType) && "M".equalsIgnoreCase(model.MDInfo.CategoryDispType)) {
							this.channelCode = GetItemListHistogramType.MiddleCategory;
							if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
								this.catem = selectSubCategory.code;
						} else if("C".equalsIgnoreCase(model.MDInfo.TabDispType) && "S".equalsIgnoreCase(model.MDInfo.CategoryDispType)) {
							this.channelCode = GetItemListHistogramType.SmallCategory;
							if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
								this.cates = selectSubCategory.code;
						}
					}
				} else if(mallCategory.RegType.equals(GoodsGroupRegType.Seller)) { //대분류 정보
					// Seller and none groups both filter by large category.
					this.channelCode = GetItemListHistogramType.LargeCategory;
					
					if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
						this.catel = selectSubCategory.code;
				} else if(mallCategory.RegType.equals(GoodsGroupRegType.None)) { //대분류 정보
					this.channelCode = GetItemListHistogramType.LargeCategory;
					
					if(selectSubCategory != null && !TextUtils.isEmpty(selectSubCategory.code) && !selectSubCategory.code.equals("0"))
						this.catel = selectSubCategory.code;
				}
				
				this.sortType = getSortTypeString(); 
			}
		}
	}
	
	protected boolean isMenuExpanded() {
		// The menu starts expanded exactly when the selected cell is in the range that would
		// otherwise be hidden, so the selection is always visible.
		return getGridMenuInfo().selectedMenuIndex >= initVisibleMenuCount;
	}

	protected ExpandCollapseLayout getExpandCollapse() {
		if(expandCollapse == null) {
			expandCollapse = new ExpandCollapseLayout(getContext()) {

				@Override
				protected void onExpanded() {
					// Makes every registered cell visible, including those at index 8 and above.
					ArrayList<GoodsGroupInfo> categories = getCategories();
					if(categories != null) {
						for(GoodsGroupInfo categoryItem : categories) {

							String categoryCode = Integer.toString(categoryItem.TabGoodsGroupSeq);
							if(codeViewMap.containsKey(categoryCode)) {
								View categoryView = codeViewMap.get(categoryCode);
								if(categoryView.getVisibility() != View.VISIBLE)
									categoryView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				protected void onCollapse() {
					ArrayList<GoodsGroupInfo> categories = getCategories();
					if(categories != null && categories.size() > initVisibleMenuCount) {
						// Hides only the cells from index 8 onward, so the first 8 groups always
						// stay visible.
						for(int i = initVisibleMenuCount; i < categories.size(); i++) {
							String categoryCode = Integer.toString(categories.get(i).TabGoodsGroupSeq);
							if(codeViewMap.containsKey(categoryCode)) {
								View categoryView = codeViewMap.get(categoryCode);
								if(categoryView.getVisibility() != View.GONE)
									categoryView.setVisibility(View.GONE);
							}
						}
					}
				}
			};
		}
		return expandCollapse;
	}
}
