/*
 * A paged list of mall search results for one keyword, with a sort row, an optional seller group
 * filter header, and a sub header that shows the keyword. setKeyword stores the keyword, then
 * buildList resets to page 1 and appendList runs a GetMallItemSearchTask; when it completes,
 * setListHeader and setListBody fill the shared item list. next() loads later pages, and sort or
 * seller group changes rebuild from page 1. page, mallItemList and hasItemData are shared across
 * these calls and decide whether a fetch happens and which page it asks for.
 */
package com.ebay.kr.g9.display.mall.search.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.SubHeaderBuilder;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.mall.adapter.MallSearchItemListAdapter;
import com.ebay.kr.g9.display.mall.cell.SellerGroupMenuCell;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.display.mall.module.GetMallItemSearchTask;
import com.ebay.kr.g9.display.mall.module.MallUtil;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MallSearchResultListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = MallSearchResultListingLayout.class.getSimpleName();

	@ViewId(id = R.id.listing_listview)
	private ListView itemListView;

	@ViewId(id = R.id.listing_top)
	private ImageButton ivbtnTop;
	
	@ViewId(id = R.id.listing_share)
	private ImageButton ivBtnShare;

	private G9BaseListAdapter listAdapter = null;
	private ArrayList<ListItem> itemList = null;
	private EventBus eventBus = null;
	private SubHeaderLayout subHeaderLayout;
	/**
	 * Number of deals asked for in each request.
	 */
	private static final int pageSize = 99;
	private int page = 1;
	private int selectSortTypeIndex = 0;
	/**
	 * -1 means no seller group filter; any value of 0 or below is sent as an empty string.
	 */
	private int sellerGroupSeq = -1;
	private MallItemList mallItemList;
	private String keyword;
	/**
	 * Stays false until the first response arrives; next() does nothing before then.
	 */
	private boolean hasItemData = false;
	
	public MallSearchResultListingLayout(Context context) {
		super(context);
	}

	@Override
	protected void createView() {
		subHeaderLayout = new SubHeaderLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.sub_wrapper_height));
		params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.main_sub_menu_height);
		ListLayoutBuilder.addListingViews(this, getContext());
		addView(subHeaderLayout, params);
		ViewBinder.injectViews(this, this);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
	}
	
	/**
	 * The header is hidden when there is no keyword, but it is still built from getCurrentUrl and
	 * the keyword.
	 */
	protected void setSubHeaderLayout() {
		subHeaderLayout.removeAllViews();
		if (TextUtils.isEmpty(keyword)) {
			subHeaderLayout.setVisibility(View.GONE);
		} else {
			subHeaderLayout.setVisibility(View.VISIBLE);
		}
		Map<String,String> parameters = new HashMap<String, String>();
		parameters.put("keyword", keyword);
		SubHeaderBuilder builder = new SubHeaderBuilder(getContext(), subHeaderLayout);
		builder.setSubHeader(getCurrentUrl(), parameters);
	}

	@Override
	public ListView getListView() {
		return this.itemListView;
	}

	@Override
	public View getTopButton() {
		return this.ivbtnTop;
	}
	
	@Override
	public View getBackButton() {
		return null;
	}

	@Override
	public View getShareButton() {
		return this.ivBtnShare;
	}

	/**
	 * Created lazily on first use, so later calls return the same adapter.
	 */
	@Override
	public G9BaseListAdapter getListAdapter() {
		if (this.listAdapter == null) {
			this.listAdapter = new MallSearchItemListAdapter(getContext());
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
			this.eventBus = new EventBus();
		}
		return eventBus;
	}
	
	protected SellerGroupMenuCell getSellerGroupMenuCell(final ArrayList<SellerGroupInfo> sellerGroupInfoList) {
		SellerGroupMenuCell sellerGroupMenuCell = null;
		if (sellerGroupInfoList != null && sellerGroupInfoList.size() > 0) {
			sellerGroupMenuCell = new SellerGroupMenuCell(getContext());
			sellerGroupMenuCell.addSellerGroups(sellerGroupInfoList);
		}
		return sellerGroupMenuCell;
	}
	
	/**
	 * Adds the seller group menu only when the list has no header views, so it is added once even
	 * though every response calls this. Picking the group already selected does nothing; picking
	 * another one stores it and rebuilds from page 1.
	 */
	protected void setListHeader() {
		if (hasItemData && mallItemList != null && mallItemList.facet != null && mallItemList.facet.size() != 0) {
			if (getListView().getHeaderViewsCount() == 0) {
				ArrayList<SellerGroupInfo> sellerGroupInfoList = MallUtil.getHasItemSellerGroupList(mallItemList.facet);
				if (sellerGroupInfoList != null && sellerGroupInfoList.size() > 0) {
					SellerGroupMenuCell sellerGroupMenuCell = getSellerGroupMenuCell(sellerGroupInfoList);
					if (sellerGroupMenuCell != null) {
						sellerGroupMenuCell.setClickEventListener(new SellerGroupMenuCell.ClickEventListener() {
							@Override
							public void onSelectSellerGroup(int sellerGroupSeq) {
								if (MallSearchResultListingLayout.this.sellerGroupSeq != sellerGroupSeq) {
									MallSearchResultListingLayout.this.sellerGroupSeq = sellerGroupSeq;
									buildList();
								}
							}
						});
						getListView().addHeaderView(sellerGroupMenuCell);
					}
				}
			}
		}
	}
	
	/**
	 * On page 1 the list is rebuilt: it gets a sort row and the deals, or a single empty ListItem
	 * when total is 0. Later pages only append. For example, with total 150, page 1 gives the sort
	 * row plus 99 deals, and page 2 adds the remaining 51.
	 */
	protected void setListBody() {
		final ArrayList<ListItem> itemList = getListItems();
		if (page == 1) {
			itemList.clear();
		}
		final int total = mallItemList != null ? mallItemList.total : 0;
		if (page == 1 && total != 0) {
			itemList.add(new SortInfo(0, R.array.sort, selectSortTypeIndex));
		}
		if (page == 1 && total == 0) {
			//전시항목이 없는 경우 비어있음을 룩업하기 위해 사용
			itemList.add(new ListItem());
		} else if (mallItemList != null && mallItemList.deals != null) {
			itemList.addAll(mallItemList.deals);
		}
		
		// A later page that brings no deals changes nothing, so the adapter is not refreshed.
		if (page == 1 || (mallItemList != null && mallItemList.deals != null && mallItemList.deals.size() > 0)) {
			notifyDataSetChanged();
		}
	}

	@Override
	protected void buildListHeader() {
		super.buildListHeader();
	}

	/**
	 * clear() sets mallItemList to null, so the guard in appendList lets the request for page 1
	 * through.
	 */
	@Override
	public void buildList() {
		clear();
		appendList();
	}
	
	protected void appendList() {
		if (!TextUtils.isEmpty(keyword)) {
			// A fetch runs when there is no earlier result or pages remain. For example, with
			// totalpage 3, curpage 2 fetches and curpage 3 stops. mallItemList is set to null
			// before the request, so next() will not advance the page until a response arrives.
			if (mallItemList == null || (mallItemList != null && mallItemList.totalpage > mallItemList.curpage)) {
				mallItemList = null;
				ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
				serviceTaskRunner.addTask(new GetMallItemSearchTask(getContext(), keyword, page, pageSize, getSortTypeString(), sellerGroupSeq <= 0 ? "" : Integer.toString(sellerGroupSeq), "sellerGroupSeq"));
				serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
					@Override
					public void allCompleted(final ArrayList<ListItem> results, HashMap<String, Object> fullPathNameAndModels) {
						hasItemData = true;
						if (results.size() == 1) {
							mallItemList = (MallItemList)(results.get(results.size() - 1));
							if (mallItemList != null) {
								setListHeader();
								setListBody();
							}
						}
					}
				});
				serviceTaskRunner.runTask();
			}
		}
	}
	
	/**
	 * Only stores the keyword and refreshes the sub header; nothing is fetched until buildList is
	 * called.
	 */
	public void setKeyword(final String keyword) {
		this.keyword = keyword;
		setSubHeaderLayout();
	}
	
	/**
	 * Gives host/MallSearchUrl, with /keyword appended when the keyword is not empty.
	 */
	@Override
	public String getCurrentUrl() {
		final Urls urls = Urls.getInstance();
		String url = urls.getHostURL() + "/" + urls.MallSearchUrl;
		if (!TextUtils.isEmpty(keyword)) {
			url = url + "/" + keyword;
		}
		return url;
	}

	@Override
	protected String getPageTitlePrefix() {
		return keyword;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * greenrobot EventBus calls methods named onEvent on registered subscribers; a new sort
	 * position starts again from page 1.
	 */
	public void onEvent(SpinnerChangedEvent event) {
		selectSortTypeIndex = event.position;
		buildList();
	}
	
	/**
	 * Turns the spinner position into the sort parameter for the request; any index outside 0 to 3
	 * falls back to g9best, the same as 0.
	 */
	public String getSortTypeString() {
		String sortType;
		switch (selectSortTypeIndex) {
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
		default:
			sortType = "g9best";
			break;
		}
		return sortType;
	}
	
	protected void clear() {
		page = 1;
		mallItemList = null;
	}
	
	@Override
	public void next() {
		// Ignored until the first response arrives. The page is advanced before the fetch, unless
		// the last request failed, so that page is requested again.
		if (hasItemData) {
			if (mallItemList != null) {
				page++;
			}
			appendList();
		}
	}
}
