/*
 * Shows a swipe-refresh listing of goods for one tab of a special section: a grid header of tabs,
 * a filter row with category and sort spinners, and paged results. buildListHeader fetches the tab
 * list and picks the current tab from seq. For tabs of RegType "M" it first fetches exhibition
 * info, cached per MdSeq, before buildList runs. buildList turns the current tab, the selected
 * filter index and the sort index into query parameters, then puts each returned page into the
 * shared item list; page 1 also clears the list and rebuilds the filter row from the returned
 * facets. The onEvent handlers for spinner and grid changes reset paging and reload.
 */
package com.ebay.kr.g9.display.global.special.layout;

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

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.model.ListItem;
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
import com.ebay.kr.g9.display.common.entity.GridModel.Facet;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleSortInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.GridMenuChangedEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.global.main.entity.GlobalGoodListModel;
import com.ebay.kr.g9.display.global.main.entity.GlobalGoodListModel.TabGoodsItem;
import com.ebay.kr.g9.display.global.main.module.GetExhibitionTask;
import com.ebay.kr.g9.display.global.special.GlobalSpecialListAdapter;
import com.ebay.kr.g9.display.global.special.module.GetGlobalSGoodsListTask;
import com.ebay.kr.g9.display.global.special.module.GetGlobalSpDealTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalSpecialListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

	/**
	 * Page size sent with every deal request; next() only increments page, so each call asks for
	 * the following block of 99 items.
	 */
	private static final int PAGE_SIZE = 99;

	@ViewId(id = R.id.listing_listview)
	private ListView itemListView;
	@ViewId(id = R.id.listing_top)
	private ImageButton ivbtnTop;
	@ViewId(id = R.id.listing_share)
	private ImageButton ivBtnShare;

	/**
	 * Tab grid header, created on the first updateCategoryGridView call and added to the list view
	 * as a header; later calls only update its data.
	 */
	private BaseGridMenuCell categoryGridMenuCell;

	/**
	 * Group seq of the current tab; when empty, updateLastTabItem picks the first group, and
	 * getCurrentUrl appends it when set.
	 */
	private String seq;

	/**
	 * 1-based page number; page 1 results replace the list, while later pages are appended.
	 */
	private int page = 1;
	/**
	 * Index into lastTabCategoryList and the category spinner; when an "all" entry was prepended,
	 * index 0 sends an empty code.
	 */
	private int selectCategoryIndex = 0;
	/**
	 * Sort spinner index, mapped by getSortTypeString; values outside 0..3 fall back to "g9best".
	 */
	private int selectSortTypeIndex = 0;

	/**
	 * Query values rebuilt by makeGetDealQueryParams before each request; at most one of catel,
	 * catem, cates and mdgdgroup is filled, and histogram holds its name.
	 */
	private String histogram = "";
	private String catel = "";
	private String catem = "";
	private String cates = "";
	private String mdgdgroup = "";

	private GlobalGoodListModel lastGoodListModel = null;
	private TabGoodsItem lastTabItem = null;
	/**
	 * Filter entries kept parallel to the category spinner's names, so one selectCategoryIndex
	 * addresses both.
	 */
	private ArrayList<ListingCategoryItemInfo> lastTabCategoryList = null;
	/**
	 * Facets from the last page-1 response fetched with category index 0; they are kept while a
	 * category is selected, so the spinner keeps listing every category.
	 */
	private List<Facet> facetList = null;
	/**
	 * Exhibition info per MdSeq, created lazily; a key appears only after its fetch completes, and
	 * its value may be null.
	 */
	private HashMap<String, MainMenuModel> exhibitionInfoHashMap = null;

	private G9BaseListAdapter listAdapter = null;
	private ArrayList<ListItem> itemList = null;
	private EventBus eventBus = null;

	public GlobalSpecialListingLayout(Context context) {
		super(context);
	}

	@Override
	protected void createView() {
		ListLayoutBuilder.addListingViews(this, getContext());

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
		if (listAdapter == null) {
			listAdapter = new GlobalSpecialListAdapter(getContext());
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

	/**
	 * Creates its own EventBus instance rather than using the library's shared default, so events
	 * from the grid cell stay within this layout.
	 */
	@Override
	public EventBus getDefaultEventBus() {
		if(eventBus == null) {
			eventBus = new EventBus();
		}

		return eventBus;
	}

	/**
	 * Resets the tab model and filter entries, then fetches the tab list. A missing or empty group
	 * list stops here with no list built. For an "M" tab without cached exhibition info, building
	 * is deferred to setExhibitionInfoHashMap, whose callback calls buildList.
	 */
	@Override
	protected void buildListHeader() {
		super.buildListHeader();

		lastGoodListModel = null;
		lastTabCategoryList = new ArrayList<ListingCategoryItemInfo>();

		ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
		serviceTaskRunner.addTask(new GetGlobalSGoodsListTask(getContext()));
		serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

			@Override
			public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> objects) {
				// The tab list task stores its result under the "GlobalSGoodsList" key.
				lastGoodListModel = (GlobalGoodListModel)objects.get("GlobalSGoodsList");

				if(lastGoodListModel == null || lastGoodListModel.GoodsGroupList == null || lastGoodListModel.GoodsGroupList.size() == 0) {
					return;
				}

				// The grid is updated before updateLastTabItem. With seq still empty no group
				// matches, so grid index 0 is selected, which agrees with updateLastTabItem
				// choosing the first group.
				updateCategoryGridView();
				updateLastTabItem();

				if(lastTabItem != null && "M".equalsIgnoreCase(lastTabItem.RegType)) {
					if(getExhibitionInfo(lastTabItem.MdSeq) == null) {
						setExhibitionInfoHashMap(lastTabItem.MdSeq);
						return;
					}
				}

				buildList();
			}
		});

		serviceTaskRunner.runTask();
	}

	/**
	 * Builds the tab grid header once, then recomputes the selected index from seq on every call.
	 * Menu items are created only while the cell has no data, so a later group list does not
	 * change the labels. The selected index is the last group whose seq matches
	 * case-insensitively, or 0 when none does; a null seq never matches.
	 */
	public void updateCategoryGridView() {
		if(lastGoodListModel == null) {
			return;
		}

		if(categoryGridMenuCell == null) {
			categoryGridMenuCell = new BaseGridMenuCell(getContext()) {
				@Override
				protected View createGridCellView(BaseGridMenuInfo.MenuItem item, int width, boolean isSelected) {
					View result = LayoutInflater.from(getContext()).inflate(R.layout.listing_base_grid_menu_cell_image_item_row, null);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = width;
					// Each cell has a fixed height of 40dp; its width comes from the grid cell.
					params.height = ScreenUtils.getDP2PXValue(getContext(), 40.0F);
					result.setLayoutParams(params);

					ImageView imageView = (ImageView)result.findViewById(R.id.cell_image);
					TextView textView = (TextView)result.findViewById(R.id.cell_name);
					textView.setText(item.name);
					textView.setSelected(isSelected);

					// Images load only for a non-empty URL, which is trimmed before use.
					if((TextUtils.isEmpty(item.imageUrl) == false)) {
						EbayImageLoader.getInstance().displayImage(getContext(), item.imageUrl.trim(), imageView);
					}

					return result;
				}
			};

			View categoryGridMenuView = categoryGridMenuCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
			// Padding is 10dp left and right, 15dp on top and 5dp at the bottom.
			int px10 = AppComponents.getInstance().getAppInfo().dpToPx(10.0F);
			categoryGridMenuView.setPadding(px10, AppComponents.getInstance().getAppInfo().dpToPx(15.0F), px10, AppComponents.getInstance().getAppInfo().dpToPx(5.0F));
			categoryGridMenuCell.setEventBus(getDefaultEventBus());

			itemListView.addHeaderView(categoryGridMenuView);
		}

		BaseGridMenuInfo gridMenuInfo = categoryGridMenuCell.getData();
		int selectedMenuIndex = 0;

		if(gridMenuInfo == null) {
			gridMenuInfo = new BaseGridMenuInfo();
			gridMenuInfo.columnCount = 2;

			for(int i = 0; i < lastGoodListModel.GoodsGroupList.size(); i++) {
				TabGoodsItem item = lastGoodListModel.GoodsGroupList.get(i);
				if(item.TabGoodsGroupSeq.equalsIgnoreCase(seq)) {
					selectedMenuIndex = i;
				}

				gridMenuInfo.menuList.add(new BaseGridMenuInfo.MenuItem(item.TabGoodsGroupNm, item.TabGoodsGroupSeq, item.LogoImageUrl));
			}
		} else {
			for(int i = 0; i < lastGoodListModel.GoodsGroupList.size(); i++) {
				if(lastGoodListModel.GoodsGroupList.get(i).TabGoodsGroupSeq.equalsIgnoreCase(seq)) {
					selectedMenuIndex = i;
				}
			}
		}

		gridMenuInfo.selectedMenuIndex = selectedMenuIndex;

		categoryGridMenuCell.setData(gridMenuInfo);
	}

	/**
	 * With seq set, picks the group whose seq matches exactly, case-sensitively, unlike the grid
	 * selection. If none matches, lastTabItem keeps its previous value. With seq empty, the first
	 * group is chosen and seq is set from it.
	 */
	private void updateLastTabItem() {
		if(!TextUtils.isEmpty(seq)) {
			for (TabGoodsItem item : lastGoodListModel.GoodsGroupList) {
				if(item.TabGoodsGroupSeq.equals(seq)) {
					lastTabItem = item;
					break;
				}
			}
		} else {
			lastTabItem = lastGoodListModel.GoodsGroupList.get(0);
			seq = lastGoodListModel.GoodsGroupList.get(0).TabGoodsGroupSeq;
		}
	}

	/**
	 * Fetches exhibition info for mdSeq unless it is already cached. On completion it stores the
	 * model, even a null one, and calls buildList. A stored null still reads back as null, so a
	 * later selection of that tab fetches again.
	 */
	private void setExhibitionInfoHashMap(final String mdSeq) {
		if (exhibitionInfoHashMap == null) {
			exhibitionInfoHashMap = new HashMap<String, MainMenuModel>();
		}

		if (getExhibitionInfo(mdSeq) == null) {
			ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
			serviceTaskRunner.addTask(new GetExhibitionTask(getContext(), mdSeq));
			serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
				@Override
				public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> objects) {
					MainMenuModel model = (MainMenuModel)objects.get("ExhibitionModel");
					exhibitionInfoHashMap.put(mdSeq, model);

					buildList();
				}
			});

			serviceTaskRunner.runTask();
		}
	}

	/**
	 * Returns null both for an unknown MdSeq and for a cached null model.
	 */
	private MainMenuModel getExhibitionInfo(String mdSeq) {
		if(exhibitionInfoHashMap != null && exhibitionInfoHashMap.containsKey(mdSeq)) {
			return exhibitionInfoHashMap.get(mdSeq);
		}

		return null;
	}

	/**
	 * Does nothing without a loaded group list. The parameters are computed just before the task
	 * is created, so they reflect the current tab, category and sort.
	 */
	@Override
	public void buildList() {
		if(lastGoodListModel == null || lastGoodListModel.GoodsGroupList == null || lastGoodListModel.GoodsGroupList.size() == 0) {
			return;
		}

		// GetGlobalSpDealTask
		ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
		makeGetDealQueryParams();
		serviceTaskRunner.addTask(new GetGlobalSpDealTask(getContext(), page, PAGE_SIZE, histogram, seq, catel, catem, cates, mdgdgroup, getSortTypeString()));
		serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

			@Override
			public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> objects) {
				// On page 1 the list is cleared, grid selection is synced with seq again, and the
				// filter row becomes the first item.
				if(page == 1) {
					itemList.clear();
					updateCategoryGridView();

					// Facets are refreshed only for index 0, so a filtered response does not
					// shrink the category choices.
					if(selectCategoryIndex == 0) {
						facetList = (List<Facet>)objects.get("facet");
					}

					// makeListSortFilter also rebuilds lastTabCategoryList, so selectCategoryIndex
					// now addresses the fresh list.
					MultipleSortInfo scl = makeListSortFilter(facetList);
					itemList.add(scl);
				}

				// An empty first page shows a no-result row below the filter row; an empty later
				// page adds nothing.
				if(page == 1 && listItems.size() == 0) {
					itemList.add(new NoResultMessageInfo());
				} else {
					itemList.addAll(listItems);
				}

				notifyDataSetChanged();

				// Scrolls to the top only after a fresh first page, not after appended pages.
				if(page == 1) {
					getListView().setSelection(0);
				}
			}
		});

		serviceTaskRunner.runTask();
	}

	/**
	 * Clears every parameter, then chooses one by RegType and fills it with the selected
	 * sub-category code. Example: RegType "C" with a non-"0" CategoryM and selection 2 gives
	 * histogram "cates" and cates = lastTabCategoryList.get(2).Code. An out-of-range index gives
	 * an empty code. An "M" tab without cached info leaves all parameters empty.
	 */
	private void makeGetDealQueryParams() {
		histogram = "";
		catel = "";
		catem = "";
		cates = "";
		mdgdgroup = "";

		if(lastTabItem == null) {
			return;
		}

		String subCategoryCode = "";
		if(lastTabCategoryList != null && selectCategoryIndex < lastTabCategoryList.size()) {
			subCategoryCode = lastTabCategoryList.get(selectCategoryIndex).Code;
		}

		// CategoryM takes precedence over CategoryL, and "0" counts as unset; when neither is set,
		// all parameters stay empty.
		if("C".equalsIgnoreCase(lastTabItem.RegType)) {
			// TabGoodsGroupInfo. CategoryL / CategoryM 에 값이 있는지 확인하고 파라메터를 결정한다.
			if(TextUtils.isEmpty(lastTabItem.CategoryM) == false && "0".equalsIgnoreCase(lastTabItem.CategoryM) == false) {
				histogram = "cates";
				cates = subCategoryCode;
			} else if(TextUtils.isEmpty(lastTabItem.CategoryL) == false && "0".equalsIgnoreCase(lastTabItem.CategoryL) == false) {
				histogram = "catem";
				catem = subCategoryCode;
			}
		} else if("M".equalsIgnoreCase(lastTabItem.RegType)) {
			MainMenuModel exhibitionModel = getExhibitionInfo(lastTabItem.MdSeq);
			if(exhibitionModel == null || exhibitionModel.MDInfo == null) {
				return;
			}

			// MDInfoT 의 TabDispType 값이 "G" 인가?
			if("G".equalsIgnoreCase(exhibitionModel.MDInfo.TabDispType)) {
				histogram = "MDGdGroupSeq";
				mdgdgroup = subCategoryCode;
			}
			// "C" 인 경우 CategoryDispType 를 체크해서 매개변수를 결정한다.
			else if("C".equalsIgnoreCase(exhibitionModel.MDInfo.TabDispType) && "L".equalsIgnoreCase(exhibitionModel.MDInfo.CategoryDispType)) {
				histogram = "catel";
				catel = subCategoryCode;
			}
			else if("C".equalsIgnoreCase(exhibitionModel.MDInfo.TabDispType) && "M".equalsIgnoreCase(exhibitionModel.MDInfo.CategoryDispType)) {
				histogram = "catem";
				catem = subCategoryCode;
			}
			else if("C".equalsIgnoreCase(exhibitionModel.MDInfo.TabDispType) && "S".equalsIgnoreCase(exhibitionModel.MDInfo.CategoryDispType)) {
				histogram = "cates";
				cates = subCategoryCode;
			}
		} else if("S".equalsIgnoreCase(lastTabItem.RegType)) {
			histogram = "catel";
			catel = subCategoryCode;
		} else if("N".equalsIgnoreCase(lastTabItem.RegType)) {
			histogram = "catel";
			catel = subCategoryCode;
		}
	}

	// 필터 메뉴 만들기
	private MultipleSortInfo makeListSortFilter(List<Facet> facetList) {
		// Builds the filter row. It fills the category names and, in parallel, lastTabCategoryList
		// through one of three matching helpers chosen by RegType and TabDispType, then adds the
		// sort spinner from the sort array resource.
		MultipleSortInfo multipleSortInfo = new MultipleSortInfo();

		CategoryHelper categoryHelper = CategoryHelper.getInstance();
		ListingCategoryItemInfo categoryInfo = null;
		List<String> categoryList = new ArrayList<String>();
		lastTabCategoryList = new ArrayList<ListingCategoryItemInfo>();

		if(lastTabItem != null) {
			// TabGoodsGroupInfo. CategoryL / CategoryM 에 값이 있는지 확인하고 하위 카테고리를 결정한다.
			// RegType = C 일때
			if("C".equalsIgnoreCase(lastTabItem.RegType)) {
				// CategoryM is used when set and not "0"; otherwise any non-empty CategoryL
				// supplies the large category's children.
				if(TextUtils.isEmpty(lastTabItem.CategoryM) == false && lastTabItem.CategoryM.equals("0") == false) {
					categoryInfo = categoryHelper.getMiddleCategory(lastTabItem.CategoryM);
				} else if(TextUtils.isEmpty(lastTabItem.CategoryL) == false) {
					categoryInfo = categoryHelper.getLargeCategory(lastTabItem.CategoryL);
				}

				if(categoryInfo != null && categoryInfo.childrenList != null) {
					categoryList = addMatchingCategories(categoryInfo.childrenList, facetList);
				}
			}
			// RegType = M 일때
			else if("M".equalsIgnoreCase(lastTabItem.RegType)) {
				MainMenuModel exhibitionModel = getExhibitionInfo(lastTabItem.MdSeq);

				if(exhibitionModel != null && exhibitionModel.MDInfo != null) {
					if("G".equalsIgnoreCase(exhibitionModel.MDInfo.TabDispType)) {
						categoryList = addMatchingMDGoodsGroup(exhibitionModel.MDGoodsGroupList, facetList);
					} else {
						categoryList = addMatchingCategoriesByFacet(facetList);
					}
				}
			} else {
				categoryList = addMatchingCategoriesByFacet(facetList);
			}

			// "전체" (all) is prepended to both lists together, with an empty code, only when
			// something matched, which keeps names and entries aligned.
			if(lastTabCategoryList.size() != 0){
				categoryList.add(0, "전체");
				lastTabCategoryList.add(0, new ListingCategoryItemInfo("전체", ""));
			}
		}

		// The category spinner comes first and the sort spinner second; their ids are the ones
		// onEvent checks.
		multipleSortInfo.sortInfoList.add(new SortInfo(R.id.spinner_sort_1, categoryList, selectCategoryIndex));

		multipleSortInfo.sortInfoList.add(new SortInfo(R.id.spinner_sort_2, R.array.sort, selectSortTypeIndex));

		return multipleSortInfo;
	}

	/**
	 * Keeps children whose Code equals some facet code, in the children's order, and records each
	 * in lastTabCategoryList. Null children or facets and empty codes are skipped. The inner break
	 * adds each child at most once, even if several facets share its code.
	 */
	private List<String> addMatchingCategories(ArrayList<ListingCategoryItemInfo> childrenList, List<Facet> facetList) {
		List<String> nameList = new ArrayList<String>();

		if(childrenList == null || facetList == null) {
			return nameList;
		}

		for(int i = 0; i < childrenList.size(); i++) {
			ListingCategoryItemInfo child = childrenList.get(i);
			if(child == null || TextUtils.isEmpty(child.Code)) {
				continue;
			}

			for(int j = 0; j < facetList.size(); j++) {
				Facet facet = facetList.get(j);
				if(facet == null || TextUtils.isEmpty(facet.code)) {
					continue;
				}

				if(child.Code.equals(facet.code))	{
					nameList.add(child.Name);
					lastTabCategoryList.add(child);
					break;
				}
			}
		}

		return nameList;
	}

	/**
	 * Matches MD goods groups against facets by turning the numeric seq into text. Example: seq 15
	 * matches facet code "15". Groups with seq 0 are skipped, and each match becomes an entry
	 * whose code is that text.
	 */
	private List<String> addMatchingMDGoodsGroup(List<G9SiteMDGoodsGroupT> mdGoodsGroupList, List<Facet> facetList) {
		List<String> nameList = new ArrayList<String>();

		if(mdGoodsGroupList == null || facetList == null) {
			return nameList;
		}

		for(int i = 0; i < mdGoodsGroupList.size(); i++) {
			G9SiteMDGoodsGroupT mdGoodsGroup = mdGoodsGroupList.get(i);
			if(mdGoodsGroup == null || mdGoodsGroup.MDGoodsGroupSeq == 0) {
				continue;
			}

			for(int j = 0; j < facetList.size(); j++) {
				Facet facet = facetList.get(j);
				if(facet == null || TextUtils.isEmpty(facet.code)) {
					continue;
				}

				if(String.valueOf(mdGoodsGroup.MDGoodsGroupSeq).equals(facet.code))	{
					nameList.add(mdGoodsGroup.MDGoodsGroupName);
					lastTabCategoryList.add(new ListingCategoryItemInfo(mdGoodsGroup.MDGoodsGroupName, String.valueOf(mdGoodsGroup.MDGoodsGroupSeq)));
					break;
				}
			}
		}

		return nameList;
	}

	/**
	 * For each facet, in facet order, looks up a large category by its code, then middle, then
	 * small. Codes found at no level are dropped.
	 */
	private List<String> addMatchingCategoriesByFacet(List<Facet> facetList) {
		List<String> nameList = new ArrayList<String>();

		if(facetList == null || facetList.size() == 0) {
			return nameList;
		}

		for(Facet facet : facetList) {
			CategoryHelper categoryHelper = CategoryHelper.getInstance();
			ListingCategoryItemInfo categoryItemInfo = categoryHelper.getLargeCategory(facet.code);

			if(categoryItemInfo == null) {
				categoryItemInfo = categoryHelper.getMiddleCategory(facet.code);
			}

			if(categoryItemInfo == null) {
				categoryItemInfo = categoryHelper.getSmallCategory(facet.code);
			}

			if(categoryItemInfo != null) {
				nameList.add(categoryItemInfo.Name);
				lastTabCategoryList.add(categoryItemInfo);
			}
		}

		return nameList;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * The URL is host + "/" + GlobalSpecialUrl, plus "/" + seq when seq is set.
	 */
	@Override
	public String getCurrentUrl() {
		Urls urls = Urls.getInstance();
		String url = urls.getHostURL() + "/" + urls.GlobalSpecialUrl;
		if(!TextUtils.isEmpty(seq)) {
			url = url + "/" + seq;
		}
		return url;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Resets paging before delegating the refresh to the base class.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		super.onRefresh();
	}

	/**
	 * Moves to the following page and appends its results; page has no upper bound here.
	 */
	@Override
	public void next() {
		page++;
		buildList();
	}

	/**
	 * Maps the sort index to the request value; the initial "g9best" covers any index outside the
	 * switch.
	 */
	public String getSortTypeString() {
		// 리스트 정렬 타입(기본값:g9best- g9 Best순 | latest :신상품순 | nearend - 마감임박순 | lowprice- 가격 낮은순
		String result = "g9best";

		switch(selectSortTypeIndex) {
		case 0:
			result = "g9best";
			break;
		case 1:
			result = "latest";
			break;
		case 2:
			result = "nearend";
			break;
		case 3:
			result = "lowprice";
			break;
		}

		return result;
	}

	/**
	 * A category or sort change resets to page 1. buildList also runs for any other spinner id,
	 * keeping the current page.
	 */
	public void onEvent(SpinnerChangedEvent event) {
		if(event.spinnerId == R.id.spinner_sort_1) {
			selectCategoryIndex = event.position;
			page = 1;
		}
		else if(event.spinnerId == R.id.spinner_sort_2) {
			selectSortTypeIndex = event.position;
			page = 1;
		}

		buildList();
	}

	/**
	 * A tab change resets page, sort and category, and takes seq from the event. lastTabItem
	 * follows the event position only when it is in range; otherwise the old tab stays. For an "M"
	 * tab without cached info, buildList is deferred to the exhibition fetch callback.
	 */
	public void onEvent(GridMenuChangedEvent event) {
		page = 1;
		selectSortTypeIndex = 0;
		selectCategoryIndex = 0;
		seq = event.code;

		if(lastGoodListModel != null && lastGoodListModel.GoodsGroupList != null && event.position < lastGoodListModel.GoodsGroupList.size()) {
			lastTabItem = lastGoodListModel.GoodsGroupList.get(event.position);
		}

		if(lastTabItem != null && "M".equalsIgnoreCase(lastTabItem.RegType)) {
			if(getExhibitionInfo(lastTabItem.MdSeq) == null) {
				setExhibitionInfoHashMap(lastTabItem.MdSeq);
				return;
			}
		}

		buildList();
	}

}
