/*
 * Shows a paged, swipe-refreshable listing screen built from one server response: header rows
 * (spacer, title image, navigation groups, content modules) followed by a count-and-sort row, an
 * optional filter-chip row and item cards. buildList loads a whole page, next appends later pages,
 * and buildOnlyItemList reloads only the item section after sort, filter or listing-type changes.
 * Request parameters come from shared state (category code, page index, sort index and the search
 * filter set), which setLayerInfo seeds from a URL. Scroll callbacks compare adapter positions
 * against stored indices to show or hide fixed copies of the navigation tabs and count-sort row in
 * an overlay container. Child cells post events on this view's own EventBus, which land in the
 * onEvent handlers here.
 */
package com.ebay.kr.g9.body.common.views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.callback.ResultCallback;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.ApiClient;
import com.ebay.kr.g9.body.G9BaseRecyclerViewAdapter;
import com.ebay.kr.g9.body.common.adapter.LifeStyleListAdapter;
import com.ebay.kr.g9.body.common.cell.CountSortSearchCell;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.headers.LpHeader;
import com.ebay.kr.g9.body.common.layout.CouponDetailGuideLayout;
import com.ebay.kr.g9.body.common.layout.G9AlertDialogLayout;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.srp.cell.SearchFilterCell;
import com.ebay.kr.g9.body.srp.event.ListingTypeChangeEvent;
import com.ebay.kr.g9.body.srp.event.OpenDetailClickedEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClearEvent;
import com.ebay.kr.g9.body.srp.event.SearchFilterClickedEvent;
import com.ebay.kr.g9.body.srp.layout.ItemListIndexIndicator;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.categorylayer.event.SortClickEvent;
import com.ebay.kr.g9.display.common.G9SwipeRefreshRecyclerViewLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.OnRecyclerViewScrollChangeListener;
import com.ebay.kr.g9.display.common.cell.NavigationHorizontalListCell;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.CountSortInfo;
import com.ebay.kr.g9.display.common.event.CouponDetailGuideEvent;
import com.ebay.kr.g9.display.common.event.DownloadCouponEvent;
import com.ebay.kr.g9.display.common.event.GoodsClickEvent;
import com.ebay.kr.g9.display.common.event.LifeStyleGnbNavigationMenuClickEvent;
import com.ebay.kr.g9.display.common.event.LifeStyleNotificationLayerClickEvent;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.common.widget.SortPopupLayout;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.layout.SearchDetailLayerListingLayout;
import com.ebay.kr.g9.layout.RecyclerLayoutBuilder;
import com.ebay.kr.g9.models.common.NoResultMessageInfo;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.ListingType;
import com.ebay.kr.g9.models.lifestyle.ApplyCoupon;
import com.ebay.kr.g9.models.lifestyle.BigSmileFloatingFilter;
import com.ebay.kr.g9.models.lifestyle.Brand;
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory;
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard;
import com.ebay.kr.g9.models.lifestyle.ContentsTitle;
import com.ebay.kr.g9.models.lifestyle.DetailSearch;
import com.ebay.kr.g9.models.lifestyle.Gnb;
import com.ebay.kr.g9.models.lifestyle.ItemCard;
import com.ebay.kr.g9.models.lifestyle.ItemList;
import com.ebay.kr.g9.models.lifestyle.LifeStyle;
import com.ebay.kr.g9.models.lifestyle.LifeStyleData;
import com.ebay.kr.g9.models.lifestyle.Module;
import com.ebay.kr.g9.models.lifestyle.Navigation;
import com.ebay.kr.g9.models.lifestyle.NavigationGroup;
import com.ebay.kr.g9.models.lifestyle.Pagination;
import com.ebay.kr.g9.models.lifestyle.SnsShareInfo;
import com.ebay.kr.g9.models.lifestyle.StoryCombination;
import com.ebay.kr.g9.models.response.LifeStyleRes;
import com.ebay.kr.g9.models.response.SelectedFilter;
import com.ebay.kr.g9.models.srp.SearchFilterInfo;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.widget.FloatingFilterController;

import com.ebay.kr.montelena.TrackerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract base for the listing screens; subclasses supply the title header, the top offset
 * height, the header visibility and a page type, and must set mSmileFilterViewManager before
 * createView runs, because createView calls reset() on it.
 */
public abstract class LifeStyleView extends G9SwipeRefreshRecyclerViewLayoutBase implements OnListTopListener, OnScrollEvent, OnMoreListingListener, SearchDetailLayerListingLayout.SearchFilterHandleDelegator, SearchFilterSet.SearchFilterChangedListener {

    /**
     * Page type values; getPageType's result is passed to each depth-2 navigation group in setGnb.
     */
    public static final int PAGE_TYPE_HOME = 0;
    public static final int PAGE_TYPE_LP = 1;
    /**
     * Values stored in mScrollStatus by onTop, onScrollDown and onScrollUp.
     */
    public static final int SCROLL_STATUS_TOP = 0;
    public static final int SCROLL_STATUS_DOWN = 1;
    public static final int SCROLL_STATUS_UP = 2;
    private static final String TAG = LifeStyleView.class.getSimpleName();
    /**
     * Shared filter set. It is sent with every request, rebuilt from the server's selected filters
     * in setItemList, and its size decides whether the filter-chip row exists (see
     * getRecyclerViewDataStartPosition). Change callbacks reach filterSetChanged after
     * onAttachedToWindow registers this view.
     */
    protected final SearchFilterSet mSearchFilterSet;
    protected SubTab mGnbExpendSecondDepthLayer;
    /**
     * Not assigned in this class; createView, buildList and parsingUrl all dereference it, so a
     * subclass must set it first.
     */
    protected FloatingFilterController mSmileFilterViewManager;
    protected NavigationHorizontalListCell mHorizontalThirdDepthLayer;
    protected SearchDetailLayerListingLayout mSearchDetailLayerListingLayout;
    /**
     * Latest response data, replaced by buildList, next and buildOnlyItemList; the detail-layer
     * handler ignores clicks while it is null.
     */
    protected LifeStyleData mResultData;
    /**
     * Adapter positions past which the fixed depth-2 and depth-3 navigation copies appear; -1
     * means the response had no such group. setGnb only ever sets them to 2 and 3.
     */
    protected int mSecondDepthIndex = -1, mThirdDepthIndex = -1;
    /**
     * Bound by ViewBinder.bind in createView, so it is null before that call.
     */
    @ViewId(value = R.id.listing_listview)
    private RecyclerView mRecyclerView;
    private CountSortSearchCell mFixedCountSortCell;
    private SearchFilterCell mSearchFilterCell;
    private ItemListIndexIndicator mIndexIndicator;
    private CouponDetailGuideLayout mCouponDetailGuideLayout;
    /**
     * Parsed from the last path segment of the layer URL and sent as the category in every
     * request.
     */
    private long mCategoryCode;
    private String mCurrentUrl;
    /**
     * Page sent in the next request. It is overwritten from the server's pagination and reset to 1
     * before sort, filter and refresh reloads so those restart at the first page.
     */
    private int mCurrentPageIndex;
    private int mTotalPage;
    private EventBus mEventBus;
    /**
     * Index into R.array.sort; set from the sortingVal query parameter or the sort popup's
     * spinner.
     */
    private int mSortTypeIndex;
    private SortPopupLayout mSortPopupLayout;
    /**
     * Id given to the sort popup; the SpinnerChangedEvent handler treats spinnerId 0 as coming
     * from this popup.
     */
    private final int SORT_POPUP_ID = 0;
    private LifeStyleListAdapter mLifeStyleListAdapter;
    private SubTabContainer mFixedTabContainer;
    private G9AlertDialogLayout mG9AlertDialogLayout;
    private LpHeader mLpHeader;
    /**
     * Last scroll position reported by the scroll callbacks (0 at top); restored after a listing
     * type change.
     */
    private int mCurrentViewPosition;
    /**
     * Its value picks the layout manager from layoutManagers and the adapter's item display type.
     */
    private ListingType mListingType = new ListingType();
    /**
     * Rows after the header models: the count-sort row, then the filter row when filters exist,
     * then item cards or a single no-result row.
     */
    private List<ListItem> mDataList = new ArrayList<>();
    /**
     * Adapter position of the first item card, or -1 until a result with items arrives; scroll
     * handlers skip the fixed count-sort logic while it is not positive.
     */
    private int mItemListStartIndex;
    private int mScrollStatus = 0;
    /**
     * Set when a brand is toggled so the next item reload keeps the scroll position instead of
     * jumping; cleared by that reload.
     */
    private boolean mClickBrandFinder;

    public LifeStyleView(Context context) {
        super(context);
        mSearchFilterSet = new SearchFilterSet();
        // -1 keeps the count-sort show/hide checks in the scroll handlers inactive until
        // setItemList computes a real start index.
        mItemListStartIndex = -1;
    }

    @Override
    protected void createView() {
        RecyclerLayoutBuilder.addRecyclerViews(this, getContext());
        ViewBinder.bind(this);

        // With no item animator, the range notifications sent after reloads redraw rows in place
        // without change animations.
        mRecyclerView.setItemAnimator(null);

        // Fixed copy of the depth-2 navigation tabs; it stays hidden until onScrollDown passes
        // mSecondDepthIndex.
        mGnbExpendSecondDepthLayer = new SubTab(getContext(), false);
        mGnbExpendSecondDepthLayer.setId(AndroidCompat.generateViewId());
        mGnbExpendSecondDepthLayer.onCreateView(getContext());
        mGnbExpendSecondDepthLayer.setEventBus(getDefaultEventBus());
        mGnbExpendSecondDepthLayer.setTabOption(SubTab.TAB_OPTION_LP);
        mGnbExpendSecondDepthLayer.hide();

        // Fixed copy of the depth-3 navigation list; shown on scroll down past mThirdDepthIndex
        // and hidden on any scroll up.
        mHorizontalThirdDepthLayer = new NavigationHorizontalListCell(getContext());
        mHorizontalThirdDepthLayer.setEventBus(getDefaultEventBus());
        mHorizontalThirdDepthLayer.onCreateViewForFixed(getContext(), LayoutInflater.from(getContext()));
        mHorizontalThirdDepthLayer.setVisibility(View.GONE);

        // Fixed copy of the count-sort row, shown once scrolling down reaches mItemListStartIndex.
        mFixedCountSortCell = new CountSortSearchCell(getContext());
        mFixedCountSortCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        mFixedCountSortCell.setId(R.id.rl_count_sort_search);
        mFixedCountSortCell.setVisibility(View.GONE);

        // Fixed filter-chip row; onScrollUp shows it only while the fixed count-sort row is
        // visible and filters exist, and onScrollDown hides it.
        mSearchFilterCell = new SearchFilterCell(getContext());
        mSearchFilterCell.onCreateView(getContext(), LayoutInflater.from(getContext()));
        mSearchFilterCell.setVisibility(View.GONE);

        // The sort popup is a child of this layout sized from dimension resources and hidden until
        // a SortClickEvent shows it.
        mSortPopupLayout = new SortPopupLayout(getContext(), SORT_POPUP_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.sort_layer_width), getResources().getDimensionPixelSize(R.dimen.sort_layer_height));
        mSortPopupLayout.setVisibility(View.GONE);
        addView(mSortPopupLayout, params);

        // Page index indicator pinned bottom-centre, 15dp above the edge, invisible until its own
        // scroll handling shows it.
        mIndexIndicator = new ItemListIndexIndicator(getContext());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 15);
        addView(mIndexIndicator, params2);
        mIndexIndicator.setVisibility(View.INVISIBLE);

        // The container's top margin comes from the subclass's setDiffHeight, so the fixed rows
        // sit below whatever the subclass draws above the list.
        mFixedTabContainer = new SubTabContainer(getContext());
        mFixedTabContainer.setDefaultTopMargin(setDiffHeight());
        addView(mFixedTabContainer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // These four fixed rows are added to the container, which receives the same top and scroll
        // callbacks as this view.
        mFixedTabContainer.addSubTab(mGnbExpendSecondDepthLayer);
        mFixedTabContainer.addSubTab(mHorizontalThirdDepthLayer);
        mFixedTabContainer.addSubTab(mFixedCountSortCell);
        mFixedTabContainer.addSubTab(mSearchFilterCell);

        mCouponDetailGuideLayout = new CouponDetailGuideLayout(getContext());
        mCouponDetailGuideLayout.setVisibility(View.GONE);
        addView(mCouponDetailGuideLayout);

        mG9AlertDialogLayout = new G9AlertDialogLayout(getContext());
        mG9AlertDialogLayout.setVisibility(View.GONE);
        addView(mG9AlertDialogLayout);

        mLifeStyleListAdapter = new LifeStyleListAdapter(getContext());

        // The context must be a BaseActivity; otherwise this cast throws ClassCastException.
        mSearchDetailLayerListingLayout = ((BaseActivity) getContext()).getInstance(SearchDetailLayerListingLayout.class);

        // The smile filter manager and this view both receive scroll direction callbacks, and only
        // this view receives the top callbacks (onTop and outTop).
        OnScrollEventListener onScrollEventListener = new OnScrollEventListener(getContext());
        onScrollEventListener.addViewForScroll(mSmileFilterViewManager);
        onScrollEventListener.addViewForScroll(this);
        onScrollEventListener.addViewForOnTop(this);

        OnRecyclerViewScrollChangeListener onRecyclerViewScrollChangeListener = new OnRecyclerViewScrollChangeListener(getContext());
        onRecyclerViewScrollChangeListener.setOnScrollEventListener(onScrollEventListener);
        mRecyclerView.addOnScrollListener(onRecyclerViewScrollChangeListener);

        mSmileFilterViewManager.reset();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public G9BaseRecyclerViewAdapter getRecyclerViewAdapter() {
        return mLifeStyleListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager(int type) {
        // Falls back to the first manager when the type index is out of range; for example, type 3
        // with two managers uses manager 0.
        return layoutManagers.size() > type ? layoutManagers.get(type) : layoutManagers.get(0);
    }

    @Override
    public ArrayList<Integer> getSpanIndexList() {
        return new ArrayList<>();
    }

    @Override
    public List<ListItem> getListItems() {
        // Returns the live list, so changes made here are seen by the adapter without copying.
        return mDataList;
    }

    @Override
    public void buildList() {
        loadingLayout.start();

        new ApiClient(getContext())
                .requestLifeStyle(LifeStyle.class, getResModeltoJson(), new ResultCallback<LifeStyle>() {
                    @Override
                    public void onError(int code, String message) {
                        showErrorDialog();
                    }

                    @Override
                    public void onComplete(LifeStyle lifeStyle) {
                        if (lifeStyle != null) {
                            mResultData = lifeStyle.getLifeStyleData();

                            if (mResultData != null) {
                                setTitleHeader(mResultData);

                                SnsShareInfo snsShareInfo = mResultData.getSnsShareInfo();
                                if (snsShareInfo != null) {
                                    // The second share argument is passed as an empty string; the
                                    // text and web URL come from the response.
                                    setShareInfo(snsShareInfo.getText(), "", snsShareInfo.getDWebUrl());
                                }

                                // Also true when the response carries no pagination, so such
                                // responses are treated as a first page.
                                boolean isFirstPage = setPageInfo(mResultData);
                                List<Module> moduleList = mResultData.getModuleList();

                                if (isFirstPage) {
                                    clearHeaderModelList();
                                    if (mResultData.getFixedTitleImage() != null) {
                                        addHeaderModel(mResultData.getFixedTitleImage());
                                    }

                                    setGnb(mResultData.getGnb());

                                    if (moduleList != null) {
                                        setHeaderModule(moduleList);
                                    }

                                    setItemList(mResultData);

                                    DetailSearch detailSearch = mResultData.getDetailSearch();
                                    if (detailSearch != null) {
                                        BigSmileFloatingFilter bigSmileFloatingFilter = detailSearch.getBigSmileFloatingFilter();
                                        if (bigSmileFloatingFilter != null) {
                                            // Toggling the floating filter copies its on/off state
                                            // into the filter set and reloads only the item
                                            // section.
                                            mSmileFilterViewManager.applyState(true,
                                                    bigSmileFloatingFilter.getBgTextJsonUrl(),
                                                    bigSmileFloatingFilter.getOnOffJsonUrl(), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mSearchFilterSet.setBigSmile(mSmileFilterViewManager.isOn());
                                                            buildOnlyItemList();
                                                        }
                                                    });
                                        } else {
                                            mSmileFilterViewManager.show(false);
                                        }
                                    } else {
                                        mSmileFilterViewManager.show(false);
                                    }
                                }

                                // Runs for every page; only the first page also scrolls back to
                                // the top.
                                notifyDataSetChanged();

                                if (isFirstPage) {
                                    onMoveTop();
                                }
                            } else {
                                showErrorDialog();
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                });
    }

    /**
     * This view supplies no top, share or back button of its own, so these three getters return
     * null.
     */
    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public EventBus getDefaultEventBus() {
        if (mEventBus == null) {
            mEventBus = new EventBus();
        }
        return mEventBus;
    }

    @Override
    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    public void next() {
        if (mCurrentPageIndex < mTotalPage) {
            mCurrentPageIndex++;

            new ApiClient(getContext())
                    .requestLifeStyleItems(LifeStyle.class, getResModeltoJson(), new ResultCallback<LifeStyle>() {
                        @Override
                        public void onError(int code, String message) {
                            mCurrentPageIndex--;
                        }

                        @Override
                        public void onComplete(LifeStyle model) {
                            if (model != null) {
                                mResultData = model.getLifeStyleData();
                                if (mResultData != null) {
                                    // Re-reads the page and total from the server, so the server's
                                    // values win over the local increment.
                                    setPageInfo(mResultData);
                                    int previousSize = mDataList.size();
                                    mDataList.addAll(mResultData.getItemList().getItemCardList());
                                    // New cards are inserted after the headers and existing rows;
                                    // for example, 8 headers, 42 rows and 20 new cards insert 20
                                    // rows starting at position 50.
                                    mLifeStyleListAdapter.notifyItemRangeInserted(headerModelList.size() + previousSize, mDataList.size() - previousSize);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onTop() {
        mScrollStatus = SCROLL_STATUS_TOP;

        mFixedTabContainer.onTop();

        mCurrentViewPosition = 0;
    }

    @Override
    public void outTop() {
        mFixedTabContainer.outTop();
    }

    @Override
    public void onScrollUp(int scrollY) {
        mScrollStatus = SCROLL_STATUS_UP;

        mFixedTabContainer.onScrollUp(scrollY);

        mHorizontalThirdDepthLayer.setVisibility(View.GONE);

        if ((mSecondDepthIndex - getFixItemPosition()) >= scrollY) {
            mGnbExpendSecondDepthLayer.hide();
        }

        // Scrolling back above the first item card hides the fixed count-sort and filter rows and
        // runs the container's scroll-up animation.
        if (mItemListStartIndex > 0 && scrollY < mItemListStartIndex && mFixedCountSortCell.getVisibility() != View.GONE) {
            mFixedCountSortCell.setVisibility(View.GONE);
            mFixedCountSortCell.hideTopLine();
            mSearchFilterCell.setVisibility(View.GONE);
            mFixedTabContainer.startScrollupAnim();
        }

        // Filter chips show only while scrolling up with the fixed count-sort row still visible,
        // since onScrollDown always hides them.
        if (mFixedCountSortCell.getVisibility() == View.VISIBLE) {
            mFixedCountSortCell.showTopLine();
            if (mSearchFilterSet.size() > 0) {
                mSearchFilterCell.setVisibility(View.VISIBLE);
            }
        }

        mCurrentViewPosition = scrollY;

        setCurrentItemIndex();
        mIndexIndicator.onScrollUp(scrollY);
    }

    @Override
    public void onScrollDown(int scrollY) {
        mScrollStatus = SCROLL_STATUS_DOWN;

        mFixedTabContainer.onScrollDown(scrollY);
        mSearchFilterCell.setVisibility(View.GONE);

        if (mSecondDepthIndex > -1 && mSecondDepthIndex < scrollY && mGnbExpendSecondDepthLayer.getVisibility() == View.GONE) {
            mGnbExpendSecondDepthLayer.show(true);
        }

        // When the depth-2 copy is showing, the depth-3 threshold drops by one. With index 3,
        // scrollY 3 shows it if depth 2 is open (3 - 1 < 3), while without depth 2 it needs
        // scrollY 4.
        int isSecondDepthLayerOpen = (mGnbExpendSecondDepthLayer.getVisibility() == View.VISIBLE ? 1 : 0);

        if (mThirdDepthIndex > -1 && (mThirdDepthIndex - isSecondDepthLayerOpen) < scrollY) {
            mHorizontalThirdDepthLayer.setVisibility(View.VISIBLE);
        }

        // The fixed count-sort row appears once the first item card position is reached, for
        // example at scrollY 8 when mItemListStartIndex is 8.
        if (mItemListStartIndex > 0 && mFixedCountSortCell.getVisibility() != View.VISIBLE && scrollY >= mItemListStartIndex) {
            mFixedCountSortCell.setVisibility(View.VISIBLE);
            mFixedCountSortCell.showTopLine();
        }

        mCurrentViewPosition = scrollY;

        setCurrentItemIndex();
        mIndexIndicator.onScrollDown(scrollY);
    }

    /**
     * Offset subtracted from mSecondDepthIndex in onScrollUp; 0 here, and subclasses can override
     * it.
     */
    public int getFixItemPosition() {
        return 0;
    }

    /**
     * Opens the detail search layer on the current detail search data and filter set, then records
     * a tracking event.
     */
    public void onEvent(OpenDetailClickedEvent event) {
        if (mResultData != null) {
            mSearchDetailLayerListingLayout.setInitOpen(mResultData.getDetailSearch(), mSearchFilterSet);

            TrackerFactory.trackerForActivity((Activity) getContext())
                    .withPageId("300000154")
                    .withDirectDispatch(true)
                    .tagEvent();
        }
    }

    /**
     * The popup opens anchored on the view carried by the event; the tracked sort type is the
     * index in effect before any new choice.
     */
    public void onEvent(SortClickEvent event) {
        if (mSortPopupLayout != null) {
            mSortPopupLayout.show(event.parent);
        }

        HashMap<String, Integer> props = new HashMap<>();
        props.put("sorttype", mSortTypeIndex);

        TrackerFactory.trackerForActivity((Activity) getContext())
                .withPageId("300000153")
                .putParams(props)
                .withDirectDispatch(true)
                .tagEvent();
    }

    /**
     * Swaps the layout manager for the new type, returns to the last reported position, and
     * redraws everything, telling the adapter where item data starts.
     */
    public void onEvent(ListingTypeChangeEvent event) {
        mListingType = event.type;
        setListingType();

        mRecyclerView.scrollToPosition(mCurrentViewPosition);
        mLifeStyleListAdapter.setDataChangeStartIndex(mItemListStartIndex);
        mLifeStyleListAdapter.notifyDataSetChanged();

        HashMap<String, Integer> props = new HashMap<>();
        props.put("viewtype", mListingType.get());

        TrackerFactory.trackerForActivity((Activity) getContext())
                .withPageId("300000152")
                .putParams(props)
                .withDirectDispatch(true)
                .tagEvent();
    }

    public void onEvent(SubTabClickEvent event) {
        Navigator.getInstance().go(event.linkUrl, getContext());
    }

    /**
     * Only the sort popup (spinner 0) changes the sort index and restarts at page 1, but any
     * spinner triggers an item reload. The list is disabled until buildOnlyItemList's callback
     * re-enables it.
     */
    public void onEvent(SpinnerChangedEvent event) {
        if (event.spinnerId == 0) {
            mSortTypeIndex = event.position;
            mCurrentPageIndex = 1;
            mSortPopupLayout.hide();
        }

        mRecyclerView.setEnabled(false);
        buildOnlyItemList();
    }

    public void onEvent(LifeStyleNotificationLayerClickEvent event) {
        ((BaseActivity) getContext()).showLifeStyleNotificationLayer(event.notiLayer);
    }

    public void onEvent(LifeStyleGnbNavigationMenuClickEvent event) {
        Navigation navigation = event.getNavigation();
        Navigator.getInstance().go(navigation.getLinkUrl(), getContext());

    }

    public void onEvent(SearchFilterClearEvent event) {
        mSearchFilterSet.clear();

        TrackerFactory.trackerForActivity((Activity) getContext())
                .withPageId("300000161")
                .withDirectDispatch(true)
                .tagEvent();
    }

    public void onEvent(SearchFilterClickedEvent event) {
        mSearchFilterSet.remove(event.filter);
    }

    /**
     * Marks the change as coming from the brand finder so the reload that follows does not scroll.
     * Checked brands are added with code and name; unchecked ones are removed using a filter built
     * from the code alone.
     */
    public void onEvent(BrandChangedEvent event) {
        mClickBrandFinder = true;

        if (event.checked) {
            mSearchFilterSet.add(new SearchFilterSet.BrandSeqSearchFilter(event.code, event.name));
        } else {
            mSearchFilterSet.remove(new SearchFilterSet.BrandSeqSearchFilter(event.code));
        }
    }

    /**
     * Failure shows the response's message and success shows the coupon result message, both in
     * the alert layout; a network error only shows a toast.
     */
    public void onEvent(DownloadCouponEvent event) {
        new ApiClient(getContext())
                .applyCoupon(ApplyCoupon.class, event.getSeq(), new ResultCallback<ApplyCoupon>() {
                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(ApplyCoupon model) {
                        if (!model.getSuccess()) {
                            mG9AlertDialogLayout.setData(model.getMessage());
                        } else {
                            mG9AlertDialogLayout.setData(model.getApplyCouponData().getResultMessage());
                        }
                        mG9AlertDialogLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Stamps the current sort index and listing type onto the click event before it is tracked.
     */
    public void onEvent(GoodsClickEvent event) {
        event.setSorttype(mSortTypeIndex);
        event.setViewtype(mListingType.get());

        TrackerFactory.trackerForActivity((Activity) getContext())
                .withModel(event)
                .withDirectDispatch(true)
                .tagEvent();
    }

    public void onEvent(CouponDetailGuideEvent event) {
        mCouponDetailGuideLayout.setData(event.getName(), event.getDisplayPeriod(), event.getContent());
        mCouponDetailGuideLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(String keyword, SearchFilterSet searchFilter) {
        searchFilter.removeAllDetailKeyword();

        if (!TextUtils.isEmpty(keyword)) {
            for (String str : keyword.split(" ")) {
                searchFilter.add(new SearchFilterSet.DetailKeywordSearchFilter(str), false);
            }

            TrackerFactory.trackerForActivity((Activity) getContext())
                    .withDirectDispatch(true)
                    .tagEvent();
        }

        mSearchFilterSet.set(searchFilter);
    }

    @Override
    public void filterSetChanged(SearchFilterSet filterSet) {
        mCurrentPageIndex = 1;
        buildOnlyItemList();
    }

    /**
     * The header list always starts with a spacer whose height is setDiffHeight converted from
     * pixels to dp; for example, 150 px at density 3.0 gives 50.
     */
    private void clearHeaderModelList() {
        headerModelList.clear();
        int dimen = (int) (setDiffHeight() / getResources().getDisplayMetrics().density);
        headerModelList.add(new BlankInfo(dimen));
    }

    /**
     * Returns true when pagination is missing or says first page. In that case the sort popup is
     * rebuilt with the current sort index, so it reflects the active selection.
     */
    private boolean setPageInfo(LifeStyleData lifeStylerData) {
        boolean isFirstPage = true;

        Pagination pagination = lifeStylerData.getPagination();
        if (pagination != null) {
            mCurrentPageIndex = pagination.getCurrentPage();
            isFirstPage = pagination.isFirstPage();
            mTotalPage = pagination.getTotalPage();
        }

        if (isFirstPage) {
            if (mSortPopupLayout != null) {
                mSortPopupLayout.setEventBus(getDefaultEventBus());
                mSortPopupLayout.setOffset(0, 0);
                mSortPopupLayout.createPopup(mSortTypeIndex);
            }
        }
        return isFirstPage;
    }

    /**
     * Must run before buildList, since requests use the category code. The last path segment has
     * to be numeric, or Long.parseLong throws. Filters parsed from the query are added to the
     * existing set.
     */
    public void setLayerInfo(String url) {
        Uri parsetUri = Uri.parse(url);

        parsingUrl(parsetUri);

        mCategoryCode = Long.parseLong(parsetUri.getLastPathSegment());
        mCurrentUrl = url;
    }

    /**
     * Each known query key feeds local state. Multi-value keys are split on '+' characters, and
     * values that fail to parse are skipped, keeping the previous setting.
     */
    private void parsingUrl(Uri parsetUri) {
        for (String str : parsetUri.getQueryParameterNames()) {
            switch (str) {
                case "brand":
                    for (String brandSeq : parsetUri.getQueryParameter(str).split("[+]")) {
                        mSearchFilterSet.add(new SearchFilterSet.BrandSeqSearchFilter(brandSeq), false);
                    }
                    break;
                case "keywords":
                    for (String keywords : parsetUri.getQueryParameter(str).split("[+]")) {
                        mSearchFilterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(keywords), false);
                    }
                    break;
                case "mall":
                    for (String mall : parsetUri.getQueryParameter(str).split("[+]")) {
                        try {
                            mSearchFilterSet.add(new SearchFilterSet.SellerGroupSeqSearchFilter(mall), false);
                        } catch (Exception ignore) {
                        }
                    }
                    break;
                case "sortingVal":
                    String sort = parsetUri.getQueryParameter(str);
                    if (!TextUtils.isEmpty(sort)) {
                        try {
                            mSortTypeIndex = Integer.parseInt(sort);
                        } catch (Exception ignore) {
                        }
                    }
                    break;
                // The presence of the key alone adds the cashback filter; its value is not read.
                case "cashback":
                    mSearchFilterSet.add(new SearchFilterSet.IsCashbackSearchFilter(), false);
                    break;
                case "bsd":
                    String bsd = parsetUri.getQueryParameter(str);
                    if (!TextUtils.isEmpty(bsd)) {
                        // Only the exact value "on" turns the floating filter on; any other value
                        // leaves it unchanged.
                        if (bsd.equals("on")) {
                            mSmileFilterViewManager.setOn(true);
                        }
                    }
                    break;
                case "view":
                    String viewType = parsetUri.getQueryParameter(str);
                    if (!TextUtils.isEmpty(viewType)) {
                        try {
                            mListingType.set(Integer.parseInt(viewType));
                        } catch (Exception ignore) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called with each full-page response before any list rows are built.
     */
    protected abstract void setTitleHeader(LifeStyleData lifeStyleData);

    /**
     * Registers this view so the detail layer's keyword and filter results arrive in handle.
     */
    public void setSearchDetailLayer() {
        mSearchDetailLayerListingLayout.setSearchFilterHandleDeletagor(this);
    }

    /**
     * Reads category, page, sort index and filters at call time, so callers must update those
     * fields before requesting.
     */
    public String getResModeltoJson() {
        SelectedFilter responsFilterInfo = mSearchFilterSet.getResponsFilterInfo();
        LifeStyleRes res = new LifeStyleRes(mCategoryCode, mCurrentPageIndex, mSortTypeIndex, responsFilterInfo);
        return res.toJson();
    }

    /**
     * Both indices reset to -1 so a response without navigation disables the fixed navigation
     * copies. Every group becomes a header row whatever its depth.
     */
    private void setGnb(Gnb gnb) {
        mSecondDepthIndex = -1;
        mThirdDepthIndex = -1;

        if (gnb != null) {
            for (NavigationGroup navigationGroup : gnb.getNavigationGroupList()) {

                if (navigationGroup.getDepth() == 2) {
                    // A depth-2 group is flagged as having no other depth when it is the only
                    // group in the list.
                    navigationGroup.setNoOtherDepth(gnb.getNavigationGroupList().size() == 1);
                    navigationGroup.setPageType(getPageType());

                    mSecondDepthIndex = 2;
                    ArrayList<SubTabItemModel> list = new ArrayList<>();
                    for (Navigation navigation : navigationGroup.getNavigationList()) {
                        SubTabItemModel model = new SubTabItemModel();
                        model.title = navigation.getName();
                        model.linkUrl = navigation.getLinkUrl();
                        model.code = Long.toString(navigation.getLinkCategoryCode());
                        model.selected = navigation.isSelected();
                        model.depth = navigationGroup.getDepth();
                        list.add(model);
                    }
                    mGnbExpendSecondDepthLayer.setData(list);
                } else if (navigationGroup.getDepth() == 3) {
                    mThirdDepthIndex = 3;
                    mHorizontalThirdDepthLayer.setData(navigationGroup);

                    // A depth-3 group is flagged when the list has exactly two groups.
                    navigationGroup.setNoOtherDepth(gnb.getNavigationGroupList().size() == 2);
                }

                addHeaderModel(navigationGroup);
            }

            if (mSecondDepthIndex > -1) {
                // A 20-size spacer follows the navigation rows only when a depth-2 group was
                // present.
                headerModelList.add(new BlankInfo(20));
            }
        }
    }

    /**
     * Each module type either expands its child list into separate header rows or is added as a
     * single row. Most types are preceded by their contents title tagged with the module type, and
     * unknown types are added as they are.
     */
    private void setHeaderModule(List<Module> modules) {
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);

            switch (module.getSelectedType()) {
                case 7:
                    headerModelList.addAll(module.getNotificationLayerModule().getNotificationLayerList());
                    break;
                case 1:
                    headerModelList.addAll(module.getEventLineBannerModule().getEventLineBannerList());
                    break;
                case 5:
                    setContentsTitle(module.getBrandBannerTwoLayerModule().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 4:
                    setContentsTitle(module.getBrandBannerFourLayerModule().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 6:
                    setContentsTitle(module.getStoryBannerCardModule().getContentsTitle(), module.getSelectedType());
                    headerModelList.addAll(module.getStoryBannerCardModule().getContentsBannerCardList());
                    break;
                case 309:
                    setContentsTitle(module.getMiniStoryCardModule().getContentsTitle(), module.getSelectedType());
                    List<ContentsBannerStory> contentsBannerStoryList = module.getMiniStoryCardModule().getContentsBannerStoryList();
                    setContentsBannerStoriesSort(contentsBannerStoryList, module.getMiniStoryCardModule().getBannerStorySortType());
                    headerModelList.addAll(contentsBannerStoryList);
                    break;
                case 308:
                    setContentsTitle(module.getStoryCardModule().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 310:
                    setContentsTitle(module.getGateHorizontalModule().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 311:
                    setContentsTitle(module.getGateVerticalModule().getContentsTitle(), module.getSelectedType());
                    List<ContentsBrandCard> contentsBannerCardList = module.getGateVerticalModule().getContentsBannerCardList();
                    // The last card is flagged as the end, so this list must not be empty or
                    // get(size - 1) throws.
                    contentsBannerCardList.get(contentsBannerCardList.size() - 1).setEnd(true);
                    headerModelList.addAll(contentsBannerCardList);
                    break;
                case 307:
                    setContentsTitle(module.getStoryCombinationModule().getContentsTitle(), module.getSelectedType());
                    List<StoryCombination> storyCombinationList = module.getStoryCombinationModule().getStoryCombinationList();
                    storyCombinationList.get(storyCombinationList.size() - 1).setEnd(true);
                    headerModelList.addAll(storyCombinationList);
                    break;
                case 300:
                    setContentsTitle(module.getItemDefaultModule().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 305:
                    setContentsTitle(module.getItemFocusVerticalModule().getContentsTitle(), module.getSelectedType());
                    List<ItemCard> items = module.getItemFocusVerticalModule().getItemCards();
                    // Each card carries the module's type, since the cards are added without their
                    // module.
                    for (ItemCard item : items) {
                        item.setSelectedType(module.getSelectedType());
                    }
                    headerModelList.addAll(items);
                    break;
                case 302:
                    setContentsTitle(module.getItemTile6Module().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                case 304:
                    setContentsTitle(module.getItemStoryBannerModule().getContentsTitle(), module.getSelectedType());
                    headerModelList.addAll(module.getItemStoryBannerModule().getStoryBannerList());
                    break;
                case 303:
                    setContentsTitle(module.getItemKeywordTile4Module().getContentsTitle(), module.getSelectedType());
                    addHeaderModel(module);
                    break;
                default:
                    addHeaderModel(module);
            }
        }
    }

    /**
     * Sort type 2 alternates 0 and 1 by position, so five stories get 0, 1, 0, 1, 0; any other
     * type is copied to every story. The list must be non-empty for the final end flag.
     */
    private void setContentsBannerStoriesSort(List<ContentsBannerStory> contentsBannerStoryList, int sortType) {
        for (int i = 0; i < contentsBannerStoryList.size(); i++) {
            ContentsBannerStory contentsBannerStory = contentsBannerStoryList.get(i);

            switch (sortType) {
                case 2:
                    contentsBannerStory.setSortType(i % 2);
                    break;
                default:
                    contentsBannerStory.setSortType(sortType);
                    break;
            }
        }
        contentsBannerStoryList.get(contentsBannerStoryList.size() - 1).setEnd(true);
    }

    /**
     * A null title adds nothing; otherwise the title is tagged with the module type and added as a
     * header row.
     */
    private void setContentsTitle(ContentsTitle title, int moduleType) {
        if (title != null) {
            title.setType(moduleType);
            addHeaderModel(title);
        }
    }

    /**
     * Rebuilds the data rows. With no item list, mDataList stays empty and mItemListStartIndex
     * keeps its old value. The filter set is replaced by the server's selected filters before any
     * rows are built, so row counts match getRecyclerViewDataStartPosition.
     */
    private void setItemList(LifeStyleData lifeStyleData) {
        mDataList.clear();

        ItemList itemList = lifeStyleData.getItemList();
        DetailSearch detailSearch = lifeStyleData.getDetailSearch();

        if (itemList != null) {
            setListingType();

            int totalCount = itemList.getTotalCount();
            if (detailSearch != null) {
                mSearchFilterSet.clear(false);
                mSearchDetailLayerListingLayout.setSearchFilterSet(detailSearch.getSelectedFilterList(), mSearchFilterSet);
            }

            // The count-sort row is always the first data row, and the fixed copy gets the same
            // info so both show one count and sort.
            CountSortInfo countSortInfo = new CountSortInfo(0, totalCount, R.array.sort, mSortTypeIndex, mListingType);
            mFixedCountSortCell.setEventBus(getDefaultEventBus());
            mFixedCountSortCell.setData(countSortInfo);
            mDataList.add(countSortInfo);

            if (mSearchFilterSet.size() > 0) {
                SearchFilterInfo searchFilterInfo = new SearchFilterInfo(mSearchFilterSet);
                mDataList.add(searchFilterInfo);
                mSearchFilterCell.setData(searchFilterInfo);
                mSearchFilterCell.setEventBus(getDefaultEventBus());
            } else {
                mSearchFilterCell.setData(null);
                mSearchFilterCell.setVisibility(View.GONE);
            }

            if (totalCount > 0) {
                // The first item card sits after all header models and the one or two fixed data
                // rows. For example, 6 headers with filter chips give 6 + 2 = 8. This must run
                // after the filter set is rebuilt above, because
                // getRecyclerViewDataStartPosition depends on its size.
                mItemListStartIndex = headerModelList.size() + getRecyclerViewDataStartPosition();
                // Gives the indicator the total and the header count so it can offset positions to
                // item numbers.
                mIndexIndicator.setTotal(itemList.getTotalCount());
                mIndexIndicator.setShowIndex(headerModelList.size());
                setCurrentItemIndex();

                mDataList.addAll(itemList.getItemCardList());
            } else {
                // With zero results a single no-result row is shown and the start index is not
                // updated.
                mDataList.add(new NoResultMessageInfo());
            }
        }
    }

    private void setListingType() {
        // Applying the listing type means switching the layout manager, the indicator's type and
        // the adapter's item display type together.
        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager(mListingType.get()));
        mIndexIndicator.setListingType(mListingType);

        mLifeStyleListAdapter.setItemDisplayType(mListingType.get());
    }

    private void setCurrentItemIndex() {
        // Every layout manager used must be a GridLayoutManager, or this cast throws; the last
        // visible adapter position is passed on.
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        mIndexIndicator.changeIndex(0, layoutManager.findLastVisibleItemPosition());
    }

    public int getTopFixedViewsHeight() {
        // Height in pixels of the fixed depth-2 tabs when that navigation exists, else 0; used as
        // the base scroll offset after item reloads.
        return mSecondDepthIndex > -1 ? (int) getResources().getDimension(R.dimen.sub_tab_height) : 0;
    }

    /**
     * Reloads only the item section; header modules are kept, apart from refreshing brand
     * selection from the server's filters.
     */
    private void buildOnlyItemList() {
        loadingLayout.start();

        new ApiClient(getContext())
                .requestLifeStyleItems(LifeStyle.class, getResModeltoJson(), new ResultCallback<LifeStyle>() {
                    @Override
                    public void onError(int code, String message) {
                        mRecyclerView.setEnabled(true);
                        showErrorDialog();
                    }

                    @Override
                    public void onComplete(LifeStyle lifeStyle) {
                        mRecyclerView.setEnabled(true);
                        // The adapter count is read before mDataList is cleared. The check after setItemList keeps
                        // the larger of the before and after counts, so the changed range covers
                        // whichever list was longer. For example, 40 rows before and 25 after
                        // gives 40.
                        int headerSize = mLifeStyleListAdapter.getItemCount();
                        if (lifeStyle != null) {
                            mResultData = lifeStyle.getLifeStyleData();
                            // Data rows are cleared as soon as a response arrives, even if its
                            // data turns out to be null.
                            mDataList.clear();

                            if (mResultData != null) {
                                setPageInfo(mResultData);

                                if (mResultData.getItemList() != null) {
                                    setItemList(mResultData);

                                    headerSize = headerSize < mLifeStyleListAdapter.getItemCount() ? mLifeStyleListAdapter.getItemCount() : headerSize;
                                    // The redraw starts at the first data row unless a brand
                                    // module in the headers needs its checkmarks refreshed, in
                                    // which case it starts at the earliest such module; for
                                    // example, 9 headers with a brand module at 5 start at 5.
                                    int changeStartIndex = headerModelList.size();

                                    DetailSearch detailSearch = mResultData.getDetailSearch();
                                    if (detailSearch != null) {
                                        for (int i = 0; i < headerModelList.size(); i++) {
                                            ListItem data = headerModelList.get(i);
                                            if (data instanceof Module) {
                                                Module module = (Module) data;

                                                // True only when the module's selected type is
                                                // 10009.
                                                if (20009 == module.getSelectedType() + 10000) {
                                                    List<com.ebay.kr.g9.models.lifestyle.SelectedFilter> selectedFilterList = detailSearch.getSelectedFilterList();

                                                    // A brand is selected exactly when its sequence, as
                                                    // a string, equals the code of one of the server's
                                                    // selected filters.
                                                    for (Brand brand : module.getBrandModule().getBrandList()) {
                                                        String code = Integer.toString(brand.getSeq());
                                                        brand.setSelected(false);

                                                        for (com.ebay.kr.g9.models.lifestyle.SelectedFilter filter : selectedFilterList) {
                                                            if (filter.getCode().equals(code)) {
                                                                brand.setSelected(true);
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    changeStartIndex = changeStartIndex > i ? i : changeStartIndex;
                                                }
                                            }
                                        }
                                    }

                                    // Passes headerSize, the larger of the before and after
                                    // totals, as the item count from changeStartIndex.
                                    mLifeStyleListAdapter.notifyItemRangeChanged(changeStartIndex, headerSize);
                                }

                                // Unless a brand was just toggled, the first data row is scrolled
                                // just below the fixed views. The main header height is added when
                                // the last header row is at the top with the header visible, when
                                // the list is already past the headers, or when depth-3 navigation
                                // exists; for example, tabs of 40 px plus a 56 px header give 96.
                                if (!mClickBrandFinder) {
                                    GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();

                                    int scrollOffet = getTopFixedViewsHeight();

                                    if ((layoutManager.findFirstVisibleItemPosition() + 1 == headerModelList.size() && getHeaderVisibility() == View.VISIBLE)
                                            || layoutManager.findFirstVisibleItemPosition() >= headerModelList.size()
                                            || mThirdDepthIndex > -1) {
                                        scrollOffet += getResources().getDimension(R.dimen.main_header_height);
                                    }
                                    layoutManager.scrollToPositionWithOffset(headerModelList.size(), scrollOffet);
                                } else {
                                    mClickBrandFinder = false;
                                }

                                hideLoadingLayout();
                            } else {
                                // The data rows were already cleared, so the whole list is redrawn
                                // before the error toast.
                                mLifeStyleListAdapter.notifyDataSetChanged();
                                hideLoadingLayout();
                                showErrorDialog();
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers for filter set changes each time the view is attached.
        super.onAttachedToWindow();
        mSearchFilterSet.addSearchFilterChangedListener(this);
    }

    /**
     * True while the detail search layer is open, in which case back() closes it.
     */
    public boolean canBack() {
        return mSearchDetailLayerListingLayout.isLayerOpen();
    }

    public void back() {
        mSearchDetailLayerListingLayout.closeSearchDetailLayer();
    }

    @Override
    public void onRefresh() {
        mCurrentPageIndex = 1;
        loadingLayout.setVisibility(VISIBLE);
        super.onRefresh();
    }

    /**
     * Pixel height above the list; used as the fixed container's top margin and, converted to dp,
     * as the first spacer row.
     */
    protected abstract int setDiffHeight();

    /**
     * A View visibility constant, compared with VISIBLE when choosing the scroll offset after item
     * reloads.
     */
    protected abstract int getHeaderVisibility();

    /**
     * Passed to each depth-2 navigation group in setGnb.
     */
    protected abstract int getPageType();

    /**
     * Shows an error toast and navigates to the home tab.
     */
    private void showErrorDialog() {
        Toast.makeText(getContext(), R.string.error_message, Toast.LENGTH_SHORT).show();
        Navigator.getInstance().goHomeTab(getContext());
    }

    @Override
    public int getRecyclerViewDataStartPosition() {
        return mSearchFilterSet.size() > 0 ? 2 : 1;
    }
}
