/*
 * Implements a slide-up detail-search panel that lets the user pick category, brand and mall
 * filters, a cashback option and free keywords for a listing. The filter tree comes from one of
 * two sources: facet data via setFacetInfo and parseFacet, or a server DetailSearch via setData.
 * It is stored in depthSearchTree and drawn by SearchDetailLayerListAdapter inside a
 * PinnedHeaderTreeListView. When a row is checked, the adapter posts an event on the private
 * EventBus, and the onEvent methods turn that event into additions or removals on searchFilterSet.
 * The layout also listens to searchFilterSet: filterSetChanged unchecks the whole tree and
 * re-checks it from the current filters. Opening goes through the parent SlidingUpPanelLayout,
 * whose after-open callback registers the bus and loads the incoming filters. The after-close
 * callback unregisters the bus, passes keyword and filters to the delegator, and then clears both.
 */
package com.ebay.kr.g9.display.searchDetailLayer.layout;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.layout.SlidingUpPanelLayout;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.G9TreeListAdapter;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.display.common.entity.MultipleFacetGridModel;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.display.searchDetailLayer.PinnedHeaderTreeListView;
import com.ebay.kr.g9.display.searchDetailLayer.SearchDetailLayerListAdapter;
import com.ebay.kr.g9.display.searchDetailLayer.entity.BaseTreeModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.BrandModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.LargeModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MiddleModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.MoreModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SellerGroupModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.SmallModel;
import com.ebay.kr.g9.display.searchDetailLayer.entity.TreeTitleModel;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.BrandSortChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatelCheckedChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatemCheckedChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.CatesCheckedChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.RemoveSearchFilterEvent;
import com.ebay.kr.g9.display.searchDetailLayer.event.SellerGroupChangedEvent;
import com.ebay.kr.g9.display.searchDetailLayer.module.GetBrandNameListTask;
import com.ebay.kr.g9.models.lifestyle.DetailSearch;
import com.ebay.kr.g9.models.lifestyle.HierarchyFilter;
import com.ebay.kr.g9.models.lifestyle.ListFilter;
import com.ebay.kr.g9.models.lifestyle.Section;
import com.ebay.kr.g9.models.lifestyle.SelectedFilter;
import com.ebay.kr.g9.models.srp.SearchFilterSet;
import com.ebay.kr.g9.support.Tree;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.G9Button;
import com.ebay.kr.montelena.TrackerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the pinned-header listener for its own list view, refreshing the floating title bar. It
 * also acts as the change listener of its own searchFilterSet, re-syncing tree check marks and the
 * keyword box.
 */
public class SearchDetailLayerListingLayout extends RelativeLayout implements PinnedHeaderTreeListView.PinnedHeaderChangedListener, SearchFilterSet.SearchFilterChangedListener {
    /**
     * Chosen through setFacetInfo. closeSearchDetailLayer reads it to pick the PDS screen id and
     * product code, and parseFacet skips the category section when it equals LAYER_FOR_CATEGORY.
     */
    public static final int LAYER_FOR_CATEGORY = 0;
    public static final int LAYER_FOR_SRP = 1;
    /**
     * Starts at 0, which equals LAYER_FOR_CATEGORY until setFacetInfo stores another value.
     */
    private int layer;

    /**
     * Number of visible rows in a section before parseFacet and the brand re-sort insert a
     * MoreModel under the key "more". addListModel and addHierarchyModel use the literal index 4
     * instead.
     */
    private static final int MORE_COUNT = 4;

    /**
     * First path segment of every node in depthSearchTree; each top-level node holds that
     * section's TreeTitleModel.
     */
    public static final String TREE_CODE_CATE = "cate";
    public static final String TREE_CODE_BRAND = "brand";
    public static final String TREE_CODE_MALL = "mall";

    /**
     * Values compared with ListFilter.getType and HierarchyFilter.getType in addListModel and
     * addHierarchyModel to choose the model class.
     */
    private final int TYPE_L_CATEGORY = 1;
    private final int TYPE_M_CATEGORY = 2;
    private final int TYPE_S_CATEGORY = 3;
    private final int TYPE_BRAND = 4;
    private final int TYPE_MALL = 5;

    /**
     * Of these, setData reads only SECTION_TYPE_CASHBACK. The other sections are told apart by
     * their title strings.
     */
    private final int SECTION_TYPE_CATEGORY = 1;
    private final int SECTION_TYPE_BRAND = 2;
    private final int SECTION_TYPE_MALL = 3;
    private final int SECTION_TYPE_CASHBACK = 4;

    /**
     * Sorts brand rows by item count, highest first, and breaks ties by numeric code, highest
     * first. Whenever the first argument is a MoreModel, the result is -1, so the more row sorts
     * to the front. It throws only when neither argument is a BrandModel or a MoreModel.
     */
    private class DescendingItemCountComparator implements Comparator<ListItem> {
        @Override
        public int compare(ListItem t1, ListItem t2) {
            if (!(t1 instanceof BrandModel) && !(t1 instanceof MoreModel) && !(t2 instanceof BrandModel) && !(t2 instanceof MoreModel)) {
                throw new IllegalArgumentException("t1, t2 should be BrandModel or MoreModel");
            }

            if (t1 instanceof BrandModel && t2 instanceof BrandModel) {
                // Passing t2 before t1 reverses the natural order. With counts 10 and 3, the brand
                // with 10 comes first.
                int compare = Integer.compare(((BrandModel) t2).count, ((BrandModel) t1).count);
                if (compare == 0) {
                    // Tie-break example: two brands with count 5 and codes "200" and "100" compare
                    // as 200 against 100, so "200" sorts first. Codes must parse as int here.
                    compare = Integer.compare(Integer.parseInt(((BrandModel) t2).code), Integer.parseInt(((BrandModel) t1).code));
                }

                return compare;
            } else if (t1 instanceof MoreModel) { // force to set more button at the top
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Orders brand rows by String.compareTo on their names, which compares UTF-16 code units and
     * is case-sensitive. As in the count comparator, a MoreModel first argument always yields -1.
     */
    private class AlphabeticalComparator implements Comparator<ListItem> {
        @Override
        public int compare(ListItem t1, ListItem t2) {
            if (!(t1 instanceof BrandModel) && !(t1 instanceof MoreModel) && !(t2 instanceof BrandModel) && !(t2 instanceof MoreModel)) {
                throw new IllegalArgumentException("t1, t2 should be BrandModel or MoreModel");
            }

            if (t1 instanceof BrandModel && t2 instanceof BrandModel) {
                return ((BrandModel) t1).name.compareTo(((BrandModel) t2).name);
            } else if (t1 instanceof MoreModel) { // force to set more button at the top
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Shared with depthSearchListAdapter through setTree, so the adapter draws whatever this tree
     * holds. Nodes are addressed by code paths such as "cate", "100", "200".
     */
    private Tree<ListItem> depthSearchTree;
    private SearchDetailLayerListAdapter depthSearchListAdapter;
    /**
     * A private bus instance, not the default one. The adapter posts node events on it, and they
     * reach the onEvent methods below only between register in afterOpenedSearchDetailLayer and
     * unregister in afterClosedSearchDetailLayer.
     */
    private EventBus eventBus;

    private Context context;

    /**
     * Filled from the "BrandListModel" entry of the GetBrandNameListTask result and keyed by brand
     * seq. parseFacet builds the brand section only when this map is non-null and non-empty.
     */
    private HashMap<Long, String> brandNameMap = null;

    /**
     * When set, it receives the keyword text and the working filter set in
     * afterClosedSearchDetailLayer, before either is cleared.
     */
    private SearchFilterHandleDelegator searchFilterHandleDelegator = null;

    public static interface SearchFilterHandleDelegator {
        public void handle(String keyword, SearchFilterSet searchFilterSet);
    }

    public void setSearchFilterHandleDeletagor(SearchFilterHandleDelegator searchFilterHandleDelegator) {
        this.searchFilterHandleDelegator = searchFilterHandleDelegator;
    }

    @ViewId(value = R.id.rl_search_detail_wrapper)
    private RelativeLayout rlWrapper;
    @ViewId(value = R.id.list_view_category)
    private PinnedHeaderTreeListView listView;
    @ViewId(value = R.id.tv_title)
    private TextView tvTitle;
    @ViewId(value = R.id.iv_title_morebtn)
    private ImageView ivMoreBtn;
    @ViewId(value = R.id.search_detail_bottom_reset_button)
    private G9Button resetBtn;
    @ViewId(value = R.id.search_detail_bottom_search_button)
    private G9Button searchBtn;
    @ViewId(value = R.id.tv_selected_filter)
    private TextView tvSelectedFilter;
    @ViewId(value = R.id.ll_checkbox_cashback)
    private LinearLayout llCheckboxCashback;
    @ViewId(value = R.id.checkbox_cashback)
    private CheckBox cbCashback;
    @ViewId(value = R.id.iv_close_layer)
    private ImageView ivCloseLayer;
    @ViewId(value = R.id.rl_tree_title_wrapper)
    private RelativeLayout rlFloatTreeTitleWrapper;
    @ViewId(value = R.id.et_search_keyword)
    private EditText etSearchKeyword;
    @ViewId(value = R.id.rl_search_not_focus)
    private RelativeLayout rlSearchNotFocus;
    @ViewId(value = R.id.rl_search_focus)
    private RelativeLayout rlSearchFocus;
    @ViewId(value = R.id.iv_search_delete)
    private ImageView ivSearchDelete;

    /**
     * Set to true by the TextWatcher on any text change, including programmatic setText. It is
     * reset only by openSearchDetailLayer(SearchFilterSet). filterSetChanged uses it to decide
     * whether to overwrite the keyword box.
     */
    private boolean mIsEditKeyword;

    /**
     * The working selection while the panel is open. It is filled from the caller's set after
     * opening, edited by tree events and the cashback checkbox, handed to the delegator after
     * closing, and then cleared.
     */
    private final SearchFilterSet searchFilterSet = new SearchFilterSet();

    /**
     * Resolved lazily from getParent() and cached. The cast assumes the parent view is a
     * SlidingUpPanelLayout.
     */
    private SlidingUpPanelLayout slidingUpPanelLayout;

    public SearchDetailLayerListingLayout(Context context) {
        this(context, null, 0);
    }

    public SearchDetailLayerListingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDetailLayerListingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The tree and the bus must exist before createView, because createView hands both to the
        // new adapter.
        depthSearchTree = new Tree<>();
        eventBus = new EventBus();

        createView();
    }

    /**
     * Mirrors the three-argument constructor, passing defStyleRes through to RelativeLayout.
     */
    public SearchDetailLayerListingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        depthSearchTree = new Tree<>();
        eventBus = new EventBus();

        createView();
    }

    /**
     * Inflates the layout, binds the views, wires the adapter, and installs every listener. The
     * filter-set listener is installed last, after all the views it touches are bound.
     */
    private void createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added by addView, so the inflated root becomes
        // a child of this layout.
        View rootView = inflater.inflate(R.layout.search_detail_layer_listing_layout, this, false);

        ViewBinder.bindTo(this, rootView);

        addView(rootView);

        depthSearchListAdapter = new SearchDetailLayerListAdapter(context);
        depthSearchListAdapter.setTree(depthSearchTree);
        depthSearchListAdapter.setEventBus(eventBus);

        // A dummy footer row is added to the list before the adapter is set, leaving trailing
        // space below the last tree row.
        View sdlfView = inflater.inflate(R.layout.dummy_for_detail_layer_listview, listView, false);
        listView.addFooterView(sdlfView);
        listView.setAdapter(depthSearchListAdapter);

        // Both the close icon and the search button only close the panel. The search itself is
        // handed off later, from afterClosedSearchDetailLayer through the delegator.
        ivCloseLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchDetailLayer();
            }
        });

        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearchDetailLayer();
            }
        });
        // The search button's width becomes the display width minus ScreenUtils' pixel value for
        // 120 (60 on each side). For example, if that value is 360 px, a 1080 px screen gives a
        // 720 px button.
        LinearLayout.LayoutParams searchBtnLayoutParam = (LinearLayout.LayoutParams) searchBtn.getLayoutParams();
        searchBtnLayoutParam.width = ScreenUtils.getDisplayWidth(context) - ScreenUtils.getDP2PXValue(context, 60 * 2);

        resetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the set lets filterSetChanged uncheck every tree node. clearKeyword
                // empties the text box, and the TextWatcher then marks the keyword as edited.
                searchFilterSet.clear();
                clearKeyword();
            }
        });
        TrackerFactory.trackerForView(resetBtn, "300000159").tagEvent();

        // Tapping the row forwards to the checkbox with performClick, so the checkbox toggles and
        // its own listener below runs.
        llCheckboxCashback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCashback.performClick();
            }
        });

        cbCashback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the checkbox has already toggled, so isChecked
                // reflects the new state. Removal uses a fresh IsCashbackSearchFilter, so it
                // relies on SearchFilterSet matching filters by value.
                if (cbCashback.isChecked()) {
                    searchFilterSet.add(new SearchFilterSet.IsCashbackSearchFilter());
                } else {
                    searchFilterSet.remove(new SearchFilterSet.IsCashbackSearchFilter());
                }
            }
        });

        etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action closes the panel and consumes the event. Every other
                // action returns false and keeps its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeSearchDetailLayer();
                    return true;
                }
                return false;
            }
        });

        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable keywordText) {
                // Any change marks the keyword as user-edited for the rest of this opening. That
                // includes the setText done in filterSetChanged and clearKeyword.
                if (!mIsEditKeyword) {
                    mIsEditKeyword = true;
                }
            }
        });
        etSearchKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Keyword filters are rebuilt only when the box loses focus. For example, "red
                // shoes" becomes two DetailKeywordSearchFilter entries, "red" and "shoes", added
                // with the false flag. Empty text collapses the search bar instead.
                if (!hasFocus) {
                    searchFilterSet.removeAllDetailKeyword();
                    String keyword = etSearchKeyword.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        setSearchBarFocus(false);
                    } else if (!TextUtils.isEmpty(keyword)) {
                        for (String value : keyword.split(" ")) {
                            searchFilterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(value), false);
                        }

                    }
                }
            }
        });
        // An empty click listener makes the wrapper clickable, so taps on blank panel space are
        // consumed here instead of reaching views behind the panel.
        rlWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        searchFilterSet.addSearchFilterChangedListener(this);

        // Tapping the collapsed bar swaps in the editable bar and requests the keyboard. Startup
        // begins in the collapsed state, set just below.
        rlSearchNotFocus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSearchBarFocus(true);
            }
        });
        setSearchBarFocus(false);

        // Does nothing when the box is already empty. Otherwise it clears the text and drops every
        // keyword filter at once.
        ivSearchDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etSearchKeyword.getText().toString())) {
                    etSearchKeyword.setText("");
                    searchFilterSet.removeAllDetailKeyword();
                }
            }
        });
    }

    /**
     * Switches between the collapsed and editable search bars. Showing the editable bar focuses
     * the EditText and asks for the soft keyboard with SHOW_IMPLICIT. Hiding it closes the
     * keyboard with HIDE_IMPLICIT_ONLY, so a keyboard the user opened explicitly stays up.
     */
    private void setSearchBarFocus(boolean isFocus) {
        if (isFocus) {
            rlSearchNotFocus.setVisibility(GONE);
            rlSearchFocus.setVisibility(VISIBLE);

            etSearchKeyword.requestFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearchKeyword, InputMethodManager.SHOW_IMPLICIT);

        } else {
            rlSearchNotFocus.setVisibility(VISIBLE);
            rlSearchFocus.setVisibility(GONE);

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onPinnedHeaderChanged(final Object data, final int position) {
        if (data instanceof TreeTitleModel) {
            TreeTitleModel model = (TreeTitleModel) data;

            tvTitle.setText(model.title);
            if (model.selectedFilterSet.size() <= 0) {
                tvSelectedFilter.setVisibility(GONE);
            } else {
                String selectedFilterNames = "";

                // Each name is placed in front of the string built so far, so the output order is
                // the reverse of iteration. A set iterated as A, B, C produces "C, B, A".
                for (String name : model.selectedFilterSet) {
                    if (selectedFilterNames.length() <= 0) {
                        selectedFilterNames = name + selectedFilterNames;
                    } else {
                        selectedFilterNames = name + ", " + selectedFilterNames;
                    }
                }

                tvSelectedFilter.setText(selectedFilterNames);
                tvSelectedFilter.setVisibility(VISIBLE);
            }

            // A disabled section gets the lighter colour, and its arrow becomes INVISIBLE, which
            // still keeps the arrow's space in the layout.
            if (model.disabled) {
                tvTitle.setTextColor(AndroidCompat.getColor(context, R.color.Basic_cc));
                ivMoreBtn.setVisibility(INVISIBLE);
            } else {
                tvTitle.setTextColor(AndroidCompat.getColor(context, R.color.Basic_22));
                ivMoreBtn.setVisibility(VISIBLE);
            }

            // The arrow reflects whether the group at this list position is expanded. If the
            // adapter has no metadata for the position, the previous arrow image stays.
            G9TreeListAdapter.PositionMetadata metadata = depthSearchListAdapter.getPositionMetaData(position);
            if (metadata != null) {
                if (!metadata.expanded) {
                    ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_down));
                } else {
                    ivMoreBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_dropdown_black_arrow_up));

                }
            }

            // The listener is replaced on every header change and captures the current position. A
            // tap toggles that group and then scrolls the list to it.
            rlFloatTreeTitleWrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.toggleGroup(position);
                    listView.setSelection(position);
                }
            });
        }
    }

    @Override
    public void filterSetChanged(SearchFilterSet filterSet) {
        CategoryHelper categoryHelper = CategoryHelper.getInstance();
        String keyword = "";
        resetCodeChecked();
        cbCashback.setChecked(false);
        for (SearchFilterSet.SearchFilterBase filter : filterSet) {
            if (filter instanceof SearchFilterSet.CatelSearchFilter) {
                SearchFilterSet.CatelSearchFilter catelFilter = (SearchFilterSet.CatelSearchFilter) filter;
                // A large category sits directly under the category section, so its path is "cate"
                // followed by its code.
                setCodeChecked(new SearchDetailTreeEvent(true, filter.getFilterText()), TREE_CODE_CATE, catelFilter.code);
            } else if (filter instanceof SearchFilterSet.CatemSearchFilter) {
                SearchFilterSet.CatemSearchFilter catemFilter = (SearchFilterSet.CatemSearchFilter) filter;
                // Its LCode is needed to build the path cate/L/M; an unknown code checks no node.
                ListingCategoryItemInfo mCategory = categoryHelper.getMiddleCategory(catemFilter.code);

                if (mCategory != null) setCodeChecked(new SearchDetailTreeEvent(true, filter.getFilterText()), TREE_CODE_CATE, mCategory.LCode, catemFilter.code);
            } else if (filter instanceof SearchFilterSet.CatesSearchFilter) {
                SearchFilterSet.CatesSearchFilter catesFilter = (SearchFilterSet.CatesSearchFilter) filter;
                ListingCategoryItemInfo sCategory = categoryHelper.getSmallCategory(catesFilter.code);

                if (sCategory != null) setCodeChecked(new SearchDetailTreeEvent(true, filter.getFilterText()), TREE_CODE_CATE, sCategory.LCode, sCategory.MCode, catesFilter.code);
            } else if (filter instanceof SearchFilterSet.SellerGroupSeqSearchFilter) {
                // Mall and brand nodes sit one level under their section, so only the filter code
                // is appended to the section code.
                SearchFilterSet.SellerGroupSeqSearchFilter sellerFilter = (SearchFilterSet.SellerGroupSeqSearchFilter) filter;
                setCodeChecked(new SearchDetailTreeEvent(true, filter.getFilterText()), TREE_CODE_MALL, sellerFilter.code);
            } else if (filter instanceof SearchFilterSet.BrandSeqSearchFilter) {
                SearchFilterSet.BrandSeqSearchFilter brandFilter = (SearchFilterSet.BrandSeqSearchFilter) filter;
                setCodeChecked(new SearchDetailTreeEvent(true, filter.getFilterText()), TREE_CODE_BRAND, brandFilter.code);
            } else if (filter instanceof SearchFilterSet.IsCashbackSearchFilter) {
                cbCashback.setChecked(true);

            } else if (filter instanceof SearchFilterSet.DetailKeywordSearchFilter) {
                if (!TextUtils.isEmpty(filter.getFilterText())) {
                    // Each non-empty keyword is followed by a space. "red" and "shoes" yield "red
                    // shoes ", with the trailing space kept.
                    keyword = keyword + filter.getFilterText() + " ";
                }
            }
        }
        // Until the user edits after opening, the keyword from the filters is written into the box
        // and the editable bar is shown. That setText fires the TextWatcher and sets
        // mIsEditKeyword, so later calls take the else branch, which only collapses the bar when
        // the box is empty.
        if (!mIsEditKeyword) {
            if (!TextUtils.isEmpty(keyword)) {
                rlSearchNotFocus.setVisibility(GONE);
                rlSearchFocus.setVisibility(VISIBLE);
                etSearchKeyword.setText(keyword);
            }
        } else {
            if (TextUtils.isEmpty(getKeyword())) {
                setSearchBarFocus(false);
            }
        }
    }

    private void clearKeyword() {
        etSearchKeyword.setText("");
    }

    /**
     * Returns an empty string rather than null when the EditText holds no Editable.
     */
    private String getKeyword() {
        Editable editable = etSearchKeyword.getText();
        return null != editable ? editable.toString() : "";
    }

    /**
     * Opens with no filters and no category to expand, and leaves mIsEditKeyword as it was.
     */
    public void openSearchDetailLayer() {
        openSearchDetailLayer(null, null);
    }

    /**
     * Resets the edited flag first, so the first filterSetChanged after opening can copy keyword
     * filters into the text box.
     */
    public void openSearchDetailLayer(final SearchFilterSet filterSet) {
        mIsEditKeyword = false;
        openSearchDetailLayer(filterSet, null);
    }

    /**
     * Unlike the open and close methods, this does not check the parent for null.
     */
    public boolean isLayerOpen() {
        if (slidingUpPanelLayout == null) {
            slidingUpPanelLayout = (SlidingUpPanelLayout) getParent();
        }
        return slidingUpPanelLayout.isPanelOpen();
    }

    /**
     * Replaces the panel's change listener on every call, so filterSet and lcode from the latest
     * call are what the after-open callback uses. They are applied only after the panel finishes
     * opening. If the parent is not yet available, nothing happens.
     */
    public void openSearchDetailLayer(final SearchFilterSet filterSet, final String lcode) {
        if (this.slidingUpPanelLayout == null) {
            this.slidingUpPanelLayout = (SlidingUpPanelLayout) this.getParent();
        }
        if (this.slidingUpPanelLayout != null) {
            final SearchDetailLayerListingLayout view = this;
            this.slidingUpPanelLayout.setOnChangePanelListener(new SlidingUpPanelLayout.OnChangePanelListener() {
                @Override
                public void onPanelBeforeOpen() {
                }

                @Override
                public void onPanelBeforeClosed() {
                }

                @Override
                public void onPanelAfterOpened() {
                    // Loading and expansion wait until the panel is fully open, followed by an
                    // exposure tag for this view.
                    afterOpenedSearchDetailLayer(filterSet, lcode);
                    TrackerFactory.trackerForView(view, "Detail_Search").tagExposure();
                }

                @Override
                public void onPanelAfterClosed() {
                    afterClosedSearchDetailLayer();
                }

                @Override
                public void onPanelDragging(float offset) {

                }
            });

            this.slidingUpPanelLayout.openPanel();
        }
    }

    /**
     * Registers this layout on the bus so that adapter events reach the onEvent methods. It then
     * expands the requested large category and copies the caller's filters into the working set.
     */
    private void afterOpenedSearchDetailLayer(final SearchFilterSet filterSet, final String lcode) {
        eventBus.register(this);

        if (!TextUtils.isEmpty(lcode)) {
            // Siblings are the children of the "cate" node. A match at sibling index i expands
            // list group i + 1, so lcode at index 2 expands group 3. An empty or null lcode skips
            // this step.
            ArrayList<ListItem> largeList = depthSearchTree.getSiblingsData(TREE_CODE_CATE, lcode);
            for(int i=0; i<largeList.size(); i++){
                if (largeList.get(i) instanceof LargeModel && lcode.equals(((LargeModel) largeList.get(i)).code)) {
                    listView.expandGroup(i+1);
                }
            }
        }

        // With a null filterSet the working set keeps whatever it already holds, which is empty
        // after a previous close.
        if (filterSet != null) {
            searchFilterSet.set(filterSet);
        }
    }

    /**
     * Sends a PDS click log before closing. The screen id and product code come from the layer; if
     * the layer matches neither constant, the screen id stays empty and no log is sent.
     * makePDSData is built from the working set before closing, while it still holds the
     * selection.
     */
    public void closeSearchDetailLayer() {
        String screenId = "";
        String pdsCode = "";
        if(layer == LAYER_FOR_CATEGORY){
            screenId = Urls.getUrlFromPath(Urls.getInstance().G9CategoryUrl);
            pdsCode = "300000044";
        }else if(layer == LAYER_FOR_SRP){
            screenId = Urls.getUrlFromPath(Urls.getInstance().SearchResultUrl);
            pdsCode = "300000041";
        }
        JSONObject data = makePDSData();
        if(screenId != ""){
            pdsClickLogging(screenId,"click",pdsCode,"utility",data);
        }

        // The actual hand-off of filters happens later, in the panel's after-close callback set up
        // in openSearchDetailLayer.
        if (slidingUpPanelLayout == null) {
            slidingUpPanelLayout = (SlidingUpPanelLayout) getParent();
        }
        if (slidingUpPanelLayout != null) {
            slidingUpPanelLayout.closePanel();
        }
    }

    /**
     * Order matters. The bus is unregistered first, so clearing the set cannot trigger tree events
     * on this layout. The delegator then reads the keyword and filters before clearKeyword and
     * clear wipe them.
     */
    private void afterClosedSearchDetailLayer() {
        eventBus.unregister(SearchDetailLayerListingLayout.this);

        if (searchFilterHandleDelegator != null) {
            final String keyword = getKeyword();
            searchFilterHandleDelegator.handle(keyword, searchFilterSet);
        }
        clearKeyword();
        searchFilterSet.clear();

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using this layout's window token and flag 0, whichever view held
        // focus.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0); //hide keyboard

    }

    /**
     * Records the layer and rebuilds the tree from facets. When brand facets exist, their numeric
     * codes are collected and brand names are fetched first, and parseFacet runs only once the
     * task completes. Codes that fail Long.parseLong are skipped.
     */
    public void setFacetInfo(final MultipleFacetGridModel.MultipleFacet facetInfo, final int layerFor) {
        this.layer = layerFor;

        if (facetInfo.brandSeq != null && facetInfo.brandSeq.size() > 0) {
            JSONArray brandSeqs = new JSONArray();

            for (MultipleFacetGridModel.Facet brandFacet : facetInfo.brandSeq) {
                try {
                    long seq = Long.parseLong(brandFacet.code);
                    brandSeqs.put(seq);
                } catch (NumberFormatException ignored) {
                }
            }

            ServiceTaskRunner taskRunner = new ServiceTaskRunner();
            taskRunner.addTask(new GetBrandNameListTask(getContext(), brandSeqs));
            taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
                @Override
                public void allCompleted(ArrayList<ListItem> list, HashMap<String, Object> map) {
                    // The task result map is read under the key "BrandListModel" and cast to
                    // Long-keyed names. That cast is unchecked.
                    brandNameMap = (HashMap<Long, String>) map.get("BrandListModel");

                    parseFacet(facetInfo, layerFor);
                }
            });
            taskRunner.runTask();
        } else {
            parseFacet(facetInfo, layerFor);
        }
    }

    /**
     * Shortcut that treats the facets as search-result facets.
     */
    public void setFacetInfo(final MultipleFacetGridModel.MultipleFacet facetInfo) {
        setFacetInfo(facetInfo, LAYER_FOR_SRP);
    }

    /**
     * Clears the tree and rebuilds it section by section: category (large, then middle, then
     * small), brand, then mall. Each section's TreeTitleModel sits at the top level. It then
     * configures the list, shows the first section's header, and scrolls to the top. A null
     * facetInfo only clears the tree.
     */
    private void parseFacet(final MultipleFacetGridModel.MultipleFacet facetInfo, final int layerFor) {
        CategoryHelper categoryHelper = CategoryHelper.getInstance();

        depthSearchTree.clear();

        if (facetInfo != null) {
            // The cashback row shows when any facet has code "y" with a positive count, and
            // becomes INVISIBLE otherwise. When the facet list is null or empty, visibility is
            // left unchanged.
            if (facetInfo.cashbackExistYN != null && facetInfo.cashbackExistYN.size() > 0) {
                boolean clossClype = true;
                for (MultipleFacetGridModel.Facet cashbackYn : facetInfo.cashbackExistYN) {
                    if (TextUtils.equals(cashbackYn.code, "y") && cashbackYn.count > 0) {
                        llCheckboxCashback.setVisibility(VISIBLE);
                        clossClype = false;
                        break;
                    }
                }
                if(clossClype){
                    llCheckboxCashback.setVisibility(INVISIBLE);
                }
            }

            if (facetInfo.catel != null && facetInfo.catel.size() > 0 && layerFor != LAYER_FOR_CATEGORY) {
                TreeTitleModel titleModel = new TreeTitleModel("카테고리", TREE_CODE_CATE);
                depthSearchTree.add(titleModel, TREE_CODE_CATE);

                // Large-category facets unknown to CategoryHelper are skipped. The more row
                // depends on facet index, not on rows added. With six known facets the order is
                // L0, L1, L2, L3, more, L4, L5. If facet 3 is unknown, no more row is added.
                for (int i = 0; i < facetInfo.catel.size(); i++) {
                    final MultipleFacetGridModel.Facet catelFacet = facetInfo.catel.get(i);
                    final String code = catelFacet.code;

                    ListingCategoryItemInfo itemInfo = categoryHelper.getLargeCategory(code);
                    if (itemInfo != null) {
                        LargeModel model = new LargeModel(itemInfo.Name, catelFacet.code, catelFacet.count);
                        depthSearchTree.add(model, TREE_CODE_CATE, code);

                        if (i == MORE_COUNT - 1 && i + 1 < facetInfo.catel.size()) {
                            MoreModel moreModel = new MoreModel();
                            depthSearchTree.add(moreModel, TREE_CODE_CATE, "more");
                        }
                    }
                }
            }

            if (facetInfo.catem != null && layerFor != LAYER_FOR_CATEGORY) {
                for (final MultipleFacetGridModel.Facet catelFacet : facetInfo.catem) {
                    final String code = catelFacet.code;

                    ListingCategoryItemInfo itemInfo = categoryHelper.getMiddleCategory(code);
                    // A middle category is added only when its large parent is known and already
                    // has a node. That is why the large categories are built first.
                    if (itemInfo != null && categoryHelper.getLargeCategory(itemInfo.LCode) != null && depthSearchTree.hasNode(TREE_CODE_CATE, itemInfo.LCode)) {
                        MiddleModel model = new MiddleModel(itemInfo.Name, catelFacet.code, catelFacet.count);
                        depthSearchTree.add(model, TREE_CODE_CATE, itemInfo.LCode, code);
                    }
                }
            }

            if (facetInfo.cates != null && layerFor != LAYER_FOR_CATEGORY) {
                for (final MultipleFacetGridModel.Facet catelFacet : facetInfo.cates) {
                    final String code = catelFacet.code;

                    ListingCategoryItemInfo itemInfo = categoryHelper.getSmallCategory(code);
                    // A small category needs its middle and large categories known, and its middle
                    // node already added under its large node.
                    if (itemInfo != null && categoryHelper.getMiddleCategory(itemInfo.MCode) != null &&
                            categoryHelper.getLargeCategory(itemInfo.LCode) != null && depthSearchTree.hasNode(TREE_CODE_CATE, itemInfo.LCode, itemInfo.MCode)) {
                        SmallModel model = new SmallModel(itemInfo.Name, catelFacet.code, catelFacet.count);
                        depthSearchTree.add(model, TREE_CODE_CATE, itemInfo.LCode, itemInfo.MCode, code);
                    }
                }
            }

            if (facetInfo.brandSeq != null && facetInfo.brandSeq.size() > 0) {
                // Without loaded names the brand section is omitted entirely, even when brand
                // facets exist.
                if (brandNameMap != null && brandNameMap.size() > 0) {
                    TreeTitleModel titleModel = new TreeTitleModel("브랜드", TREE_CODE_BRAND);
                    depthSearchTree.add(titleModel, TREE_CODE_BRAND);

                    int count = 0;

                    for (int i = 0; i < facetInfo.brandSeq.size(); i++) {
                        final MultipleFacetGridModel.Facet brandFacet = facetInfo.brandSeq.get(i);

                        try {
                            final long seq = Long.parseLong(brandFacet.code);

                            String brandName = brandNameMap.get(seq);
                            boolean isValidBrand = !TextUtils.isEmpty(brandName);

                            if (isValidBrand) {
                                // Only the facet at index 0 gets a sort type (ABC).
                                // onEvent(BrandSortChangedEvent) later moves a sort type onto
                                // whichever brand ends up first.
                                if (i == 0) {
                                    BrandModel model = new BrandModel(brandName, brandFacet.code, brandFacet.count, i + 1, BrandSortChangedEvent.SORTTYPE.ABC);
                                    depthSearchTree.add(model, TREE_CODE_BRAND, brandFacet.code);
                                } else {
                                    BrandModel model = new BrandModel(brandName, brandFacet.code, brandFacet.count);
                                    depthSearchTree.add(model, TREE_CODE_BRAND, brandFacet.code);
                                }
                                count ++;
                            }

                        } catch (NumberFormatException ignored) {
                        }

                        // count tracks brands actually added. With valid brands at indexes 0, 1, 3
                        // and 4 and index 2 unnamed, count reaches 4 at index 4, so the more row
                        // follows it when further facets exist.
                        if (count == MORE_COUNT && i + 1 < facetInfo.brandSeq.size()) {
                            MoreModel moreModel = new MoreModel(TREE_CODE_BRAND);
                            depthSearchTree.add(moreModel, TREE_CODE_BRAND, "more");
                        }
                    }

                    // A brand section with no named brands is removed, so no empty title row is
                    // shown.
                    if (count == 0) {
                        depthSearchTree.remove(TREE_CODE_BRAND);
                    }
                }
            }

            if (facetInfo.sellerGroupSeq != null && facetInfo.sellerGroupSeq.size() > 0) {
                TreeTitleModel titleModel = new TreeTitleModel("백화점몰", TREE_CODE_MALL);
                depthSearchTree.add(titleModel, TREE_CODE_MALL);

                boolean validNode = false;

                for (int i = 0; i < facetInfo.sellerGroupSeq.size(); i++) {
                    final MultipleFacetGridModel.Facet sellerFacet = facetInfo.sellerGroupSeq.get(i);
                    final String code = sellerFacet.code;

                    final SellerGroupInfo sellerGroupInfo = categoryHelper.getSellerGroupInfo(code);
                    if (sellerGroupInfo != null) {
                        // Mall names come from CategoryHelper. The 1-based facet position i + 1 is
                        // stored on the model.
                        SellerGroupModel sellerGroupModel = new SellerGroupModel(sellerGroupInfo.PPSellerGroupNm, sellerFacet.code, sellerFacet.count, i + 1);
                        validNode = true;
                        depthSearchTree.add(sellerGroupModel, TREE_CODE_MALL, sellerFacet.code);

                        if (i == MORE_COUNT - 1 && i + 1 < facetInfo.sellerGroupSeq.size()) {
                            MoreModel moreModel = new MoreModel(TREE_CODE_MALL);
                            depthSearchTree.add(moreModel, TREE_CODE_MALL, "more");
                        }
                    }
                }

                // Removes the mall title when no seller group is known to CategoryHelper.
                if (!validNode) {
                    depthSearchTree.remove(TREE_CODE_MALL);
                }
            }

            // The list settings and the listener are applied the same way in setData, after the
            // tree is rebuilt.
            listView.initExpandLevel(2);
            listView.setPinnedHeaderTreeLevel(1);
            listView.setPinnedHeaderChangedListener(this);

            ListItem item = null;
            // The floating header starts on the first section that exists, in category, brand,
            // mall order. It is filled by calling onPinnedHeaderChanged directly with position 0,
            // before any scrolling happens.
            if (depthSearchTree.getNode(TREE_CODE_CATE) != null && depthSearchTree.getNode(TREE_CODE_CATE).data != null) {
                item = depthSearchTree.getNode(TREE_CODE_CATE).data;
            } else if (depthSearchTree.getNode(TREE_CODE_BRAND) != null && depthSearchTree.getNode(TREE_CODE_BRAND).data != null) {
                item = depthSearchTree.getNode(TREE_CODE_BRAND).data;
            } else if (depthSearchTree.getNode(TREE_CODE_MALL) != null && depthSearchTree.getNode(TREE_CODE_MALL).data != null) {
                item = depthSearchTree.getNode(TREE_CODE_MALL).data;
            }

            if (item != null) {
                rlFloatTreeTitleWrapper.setVisibility(VISIBLE);
                onPinnedHeaderChanged(item, 0);
            } else {
                rlFloatTreeTitleWrapper.setVisibility(INVISIBLE);
            }

            depthSearchListAdapter.notifyTreeStructureChanged();
            listView.setSelection(0);
        }
    }

    /**
     * Builds the tree now but defers opening with post, so the open runs after the current
     * UI-thread work, with the same filter set passed on.
     */
    public void setInitOpen(final DetailSearch detailSearch, final SearchFilterSet searchFilterSet) {
        setData(detailSearch);
        post(new Runnable() {
            @Override
            public void run() {
                openSearchDetailLayer(searchFilterSet);
            }
        });
    }

    /**
     * Rebuilds the tree from a server DetailSearch: cashback visibility and check state, plus one
     * title node per section. A null detailSearch changes nothing.
     */
    public void setData(DetailSearch detailSearch) {
        if (detailSearch != null) {
            List<Section> sectionList = detailSearch.getSectionList();
            if (detailSearch.getHasCashback()) {
                llCheckboxCashback.setVisibility(VISIBLE);
            } else {
                llCheckboxCashback.setVisibility(INVISIBLE);
            }
            depthSearchTree.clear();
            TreeTitleModel firstTitleModel = null;

            if (sectionList != null) {
                // keeps the previous section's tree code when a section does not set one
                String TREE = null;
                // Only the first section with a non-empty title becomes firstTitleModel, which is
                // used for the initial floating header.
                for (Section section : sectionList) {
                    if (section.getSectionType() == SECTION_TYPE_CASHBACK) {
                        final boolean isCashbackChecked = section.isChecked();
                        cbCashback.setChecked(isCashbackChecked);

                    } else {
                        // The title strings are mapped to tree codes. A title matching none of the
                        // three keeps the previous section's code.
                        switch (section.getTitle()) {
                            case "카테고리":
                                TREE = TREE_CODE_CATE;
                                break;
                            case "브랜드":
                                TREE = TREE_CODE_BRAND;
                                break;
                            case "백화점몰":
                                TREE = TREE_CODE_MALL;
                                break;
                            default:
                                break;
                        }
                    }

                    if (firstTitleModel == null && !TextUtils.isEmpty(section.getTitle())) {
                        firstTitleModel = new TreeTitleModel(section.getTitle(), TREE);
                    }
                    TreeTitleModel titleModel = new TreeTitleModel(section.getTitle(), TREE);
                    depthSearchTree.add(titleModel, TREE);
                    // "Hierarchy" sections hold category filters and "List" sections hold brand or
                    // mall filters. Any other type adds only the title row.
                    switch (section.getType()) {
                        case "Hierarchy":
                            addHierarchyModel(section.getHierarchyFilterList(), TREE);
                            break;
                        case "List":
                            addListModel(section.getListFilterList(), TREE);
                            break;
                        default:
                            break;
                    }
                }
            }

            listView.initExpandLevel(2);
            listView.setPinnedHeaderTreeLevel(1);
            listView.setPinnedHeaderChangedListener(this);

            if (null != firstTitleModel) {
                rlFloatTreeTitleWrapper.setVisibility(VISIBLE);
                onPinnedHeaderChanged(firstTitleModel, 0);
            } else {
                rlFloatTreeTitleWrapper.setVisibility(INVISIBLE);
            }
            depthSearchListAdapter.notifyTreeStructureChanged();

            listView.setSelection(0);
        }
    }

    /**
     * Adds filters to the set passed in, not to this layout's field, which the parameter shadows.
     * Types 4 to 7 map to brand, seller group, URL-decoded keyword, and cashback. All other types
     * are ignored. Every add passes false as its second argument.
     */
    public void setSearchFilterSet(List<SelectedFilter> selectedFilterList, SearchFilterSet searchFilterSet) {
        for (SelectedFilter selectedFilter : selectedFilterList) {
            switch (selectedFilter.getType()) {
                case 4:
                    searchFilterSet.add(new SearchFilterSet.BrandSeqSearchFilter(selectedFilter.getCode(), selectedFilter.getText()), false);
                    break;
                case 5:
                    searchFilterSet.add(new SearchFilterSet.SellerGroupSeqSearchFilter(selectedFilter.getCode()), false);
                    break;
                case 6:
                    searchFilterSet.add(new SearchFilterSet.DetailKeywordSearchFilter(Urls.decode(selectedFilter.getText())), false);
                    break;
                case 7:
                    searchFilterSet.add(new SearchFilterSet.IsCashbackSearchFilter(selectedFilter.getText()), false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds brand or mall rows under TREE/code, taking each row's check state from the server. When
     * index 4 is reached, a MoreModel keyed by the current row's type is inserted before that row.
     * Six filters therefore give f0 to f3, more, f4 and f5.
     */
    private void addListModel(List<ListFilter> filters, String TREE) {
        if (filters != null) {
            BaseTreeModel baseTreeModel = null;
            String moreKey = null;
            for (int index = 0; index < filters.size(); index++) {
                ListFilter listFilter = filters.get(index);
                final String filterCode = Integer.toString(listFilter.getCode());

                switch (listFilter.getType()) {
                    case TYPE_BRAND:
                        baseTreeModel = new BrandModel(listFilter.getName(), filterCode, listFilter.getDealsCount(), BrandSortChangedEvent.SORTTYPE.ABC);
                        moreKey = TREE_CODE_BRAND;
                        break;
                    case TYPE_MALL:
                        baseTreeModel = new SellerGroupModel(listFilter.getName(), filterCode, listFilter.getDealsCount());
                        moreKey = TREE_CODE_MALL;
                        break;
                    default:
                        break;
                }

                if(index == 4){
                    MoreModel moreModel = new MoreModel(moreKey);
                    depthSearchTree.add(moreModel, TREE, "more");
                }

                baseTreeModel.checked = listFilter.isChecked();
                depthSearchTree.add(baseTreeModel, TREE, filterCode);
            }
        }
    }

    /**
     * Adds category rows depth-first. Each row's path starts with "cate" whatever TREE is,
     * followed by its large, middle and small codes. The recursion into getChildList runs after
     * the parent is added, so child paths find their parents. The index i restarts at 0 in each
     * child list.
     */
    private void addHierarchyModel(List<HierarchyFilter> filters, String TREE) {
        if (filters != null) {
            BaseTreeModel baseTreeModel = null;
            for (int i = 0; i < filters.size(); i++) {
                ArrayList<String> codeList = new ArrayList<>();
                codeList.add(TREE_CODE_CATE);
                final HierarchyFilter hierarchyFilter = filters.get(i);
                String filterCode = Integer.toString(hierarchyFilter.getCode());
                switch (hierarchyFilter.getType()) {
                    case TYPE_L_CATEGORY:
                        // A more row is inserted before the large category at index 4 of the
                        // current list. Middle and small rows never get one.
                        if(i==4){
                            MoreModel moreModel = new MoreModel();
                            depthSearchTree.add(moreModel, TREE, "more");
                        }
                        codeList.add(Integer.toString(hierarchyFilter.getLargeCode()));
                        baseTreeModel = new LargeModel(hierarchyFilter.getName(), filterCode, hierarchyFilter.getDealsCount());
                        break;
                    case TYPE_M_CATEGORY:
                        codeList.add(Integer.toString(hierarchyFilter.getLargeCode()));
                        codeList.add(Integer.toString(hierarchyFilter.getMiddleCode()));
                        baseTreeModel = new MiddleModel(hierarchyFilter.getName(), filterCode, hierarchyFilter.getDealsCount());
                        break;
                    case TYPE_S_CATEGORY:
                        codeList.add(Integer.toString(hierarchyFilter.getLargeCode()));
                        codeList.add(Integer.toString(hierarchyFilter.getMiddleCode()));
                        codeList.add(Integer.toString(hierarchyFilter.getSmallCode()));
                        baseTreeModel = new SmallModel(hierarchyFilter.getName(), filterCode, hierarchyFilter.getDealsCount());
                        break;
                    default:
                        break;
                }
                baseTreeModel.checked = hierarchyFilter.isChecked();

                // For a small category with large 100, middle 200 and small 300, the path is
                // "cate", "100", "200", "300".
                depthSearchTree.add(baseTreeModel, codeList.toArray(new String[0]));

                addHierarchyModel(hierarchyFilter.getChildList(), TREE);
            }
        }
    }

    /**
     * Checking marks the node and every ancestor. Unchecking clears the node and every descendant.
     * Only check state changes, so notifyDataSetChanged is enough and the tree structure is not
     * rebuilt.
     */
    public void setCodeChecked(SearchDetailTreeEvent event, String... codeList) {
        if (event.checked) {
            depthSearchTree.invokeEventSpecificNode(event, codeList);
            depthSearchTree.invokeEventAscendant(event, codeList);
        } else {
            depthSearchTree.invokeEventSpecificNode(event, codeList);
            depthSearchTree.invokeEventDescendant(event, codeList);
        }

        depthSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * With no code path, the unchecked event is applied to every descendant of the root, so the
     * whole tree is cleared.
     */
    public void resetCodeChecked() {
        depthSearchTree.invokeEventDescendant(new SearchDetailTreeEvent(false));
        depthSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * Checking adds the large-category filter; if the set refuses it, a toast shows the limit.
     * Unchecking removes it and also every middle or small filter whose large code matches.
     */
    public void onEvent(CatelCheckedChangedEvent event) {
        SearchFilterSet.CatelSearchFilter catelFilter = new SearchFilterSet.CatelSearchFilter(event.code);

        if (event.checked) {
            addCategorySearchFilter(catelFilter);
        } else {
            if (searchFilterSet.contains(catelFilter)) {
                removeSearchFilter(catelFilter);
            }

            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            // toArray takes a snapshot, so filters can be removed from the live set inside this
            // loop.
            SearchFilterSet.SearchFilterBase[] filters  = searchFilterSet.toArray();
            for (SearchFilterSet.SearchFilterBase filter : filters) {
                if (filter instanceof SearchFilterSet.CatemSearchFilter) {
                    SearchFilterSet.CatemSearchFilter catemFilter = (SearchFilterSet.CatemSearchFilter) filter;
                    ListingCategoryItemInfo itemInfo = categoryHelper.getMiddleCategory(catemFilter.code);

                    if (itemInfo != null && itemInfo.LCode.equals(event.code)) {
                        removeSearchFilter(filter);
                    }

                } else if (filter instanceof SearchFilterSet.CatesSearchFilter) {
                    SearchFilterSet.CatesSearchFilter catesFilter = (SearchFilterSet.CatesSearchFilter) filter;
                    ListingCategoryItemInfo itemInfo = categoryHelper.getSmallCategory(catesFilter.code);

                    if (itemInfo != null && itemInfo.LCode.equals(event.code)) {
                        removeSearchFilter(filter);
                    }
                }
            }
        }
    }

    /**
     * Checking a middle category adds it and drops its large parent's filter. Unchecking removes
     * it along with any small filters under it.
     */
    public void onEvent(CatemCheckedChangedEvent event) {
        SearchFilterSet.CatemSearchFilter catemFilter = new SearchFilterSet.CatemSearchFilter(event.code);

        if (event.checked) {
            addCategorySearchFilter(catemFilter);

            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            ListingCategoryItemInfo itemInfo = categoryHelper.getMiddleCategory(event.code);
            // Checking a middle category replaces its large parent's filter. If the code is
            // unknown to CategoryHelper, the parent is left alone.
            if (itemInfo != null) {
                SearchFilterSet.CatelSearchFilter catelFilter = new SearchFilterSet.CatelSearchFilter(itemInfo.LCode);

                if (searchFilterSet.contains(catelFilter)) {
                    searchFilterSet.remove(catelFilter);
                }
            }
        } else {
            if (searchFilterSet.contains(catemFilter)) {
                removeSearchFilter(catemFilter);
            }

            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            SearchFilterSet.SearchFilterBase[] filters  = searchFilterSet.toArray();
            for (SearchFilterSet.SearchFilterBase filter : filters) {
                if (filter instanceof SearchFilterSet.CatesSearchFilter) {
                    SearchFilterSet.CatesSearchFilter catesFilter = (SearchFilterSet.CatesSearchFilter) filter;
                    ListingCategoryItemInfo itemInfo = categoryHelper.getSmallCategory(catesFilter.code);

                    if (itemInfo != null && itemInfo.MCode.equals(event.code)) {
                        removeSearchFilter(filter);
                    }
                }
            }
        }
    }

    /**
     * Checking a small category adds it and drops both parent filters. When it is unchecked but
     * was never in the set, only its tree node is cleared, using the path built from
     * CategoryHelper codes.
     */
    public void onEvent(CatesCheckedChangedEvent event) {
        SearchFilterSet.CatesSearchFilter catesFilter = new SearchFilterSet.CatesSearchFilter(event.code);

        if (event.checked) {
            addCategorySearchFilter(catesFilter);

            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            ListingCategoryItemInfo itemInfo = categoryHelper.getSmallCategory(event.code);

            if (itemInfo != null) {
                SearchFilterSet.CatelSearchFilter catelFilter = new SearchFilterSet.CatelSearchFilter(itemInfo.LCode);

                if (searchFilterSet.contains(catelFilter)) {
                    searchFilterSet.remove(catelFilter);
                }

                SearchFilterSet.CatemSearchFilter catemFilter = new SearchFilterSet.CatemSearchFilter(itemInfo.MCode);

                if (searchFilterSet.contains(catemFilter)) {
                    searchFilterSet.remove(catemFilter);
                }
            }
        } else if (searchFilterSet.contains(catesFilter)) {
            removeSearchFilter(catesFilter);
        } else {
            // not in the filter set: only uncheck the tree node

            CategoryHelper categoryHelper = CategoryHelper.getInstance();
            ListingCategoryItemInfo itemInfo = categoryHelper.getSmallCategory(event.code);
            if (itemInfo != null) {
                setCodeChecked(new SearchDetailTreeEvent(false), TREE_CODE_CATE, itemInfo.LCode, itemInfo.MCode, event.code);
            }
        }
    }

    /**
     * Both branches build a filter from the code alone. Removal relies on the set matching filters
     * by value.
     */
    public void onEvent(SellerGroupChangedEvent event) {
        if (event.checked) {
            final SearchFilterSet.SellerGroupSeqSearchFilter sellerGroupFilter = new SearchFilterSet.SellerGroupSeqSearchFilter(event.code);
            addMallSearchFilter(sellerGroupFilter);
        } else {
            final SearchFilterSet.SellerGroupSeqSearchFilter sellerGroupFilter = new SearchFilterSet.SellerGroupSeqSearchFilter(event.code);
            removeSearchFilter(sellerGroupFilter);
        }
    }

    public void onEvent(BrandChangedEvent event) {
        // The added brand filter keeps the display name. The one built for removal carries only
        // the code, so removal depends on matching by code.
        if (event.checked) {
            final SearchFilterSet.BrandSeqSearchFilter brandSearchFilter = new SearchFilterSet.BrandSeqSearchFilter(event.code, event.name);
            addBrandSearchFilter(brandSearchFilter);
        } else {
            final SearchFilterSet.BrandSeqSearchFilter brandSearchFilter = new SearchFilterSet.BrandSeqSearchFilter(event.code);
            removeSearchFilter(brandSearchFilter);
        }
    }

    /**
     * Lets the adapter ask for any filter to be removed directly.
     */
    public void onEvent(RemoveSearchFilterEvent event) {
        removeSearchFilter(event.filter);
    }

    /**
     * Re-sorts the brand section in place. It takes the children's data, sorts it with either
     * comparator, and empties the node. A leading MoreModel is dropped (both comparators put it
     * first), then the brands are re-added with a more row after the fourth. It assumes the brand
     * section node exists.
     */
    @SuppressWarnings("unchecked")
    public void onEvent(BrandSortChangedEvent event) {
        Tree<ListItem>.TreeNode node = depthSearchTree.getNode(TREE_CODE_BRAND);

        ArrayList<ListItem> children = node.getChildrenData();

        if (event.sortType == BrandSortChangedEvent.SORTTYPE.ITEM_COUNT) {
            Collections.sort(children, new DescendingItemCountComparator());
        } else if (event.sortType == BrandSortChangedEvent.SORTTYPE.ABC) {
            Collections.sort(children, new AlphabeticalComparator());
        }

        node.children.clear();

        if (children.size() > 0 && children.get(0) instanceof MoreModel) {
            children.remove(0);
        }

        int count = 0;

        for (int cnt = 0; cnt < children.size(); cnt++) {
            ListItem item = children.get(cnt);

            if (item instanceof BrandModel) {
                // The first brand is given the opposite sort type. After an ABC sort, it carries
                // ITEM_COUNT, so the row's next request switches back.
                if (cnt == 0) {
                    ((BrandModel) item).sortType = (event.sortType == BrandSortChangedEvent.SORTTYPE.ABC ? BrandSortChangedEvent.SORTTYPE.ITEM_COUNT : BrandSortChangedEvent.SORTTYPE.ABC);
                }

                count++;

                depthSearchTree.add(item, TREE_CODE_BRAND, ((BrandModel) item).code);

                if (count == MORE_COUNT) {
                    MoreModel model = new MoreModel(TREE_CODE_BRAND);
                    depthSearchTree.add(model, TREE_CODE_BRAND, "more");
                }
            }
        }

        depthSearchListAdapter.notifyTreeStructureChanged();
        // The chosen sort type is sent as "sorttype" with a tracker event. The cast assumes the
        // context is an Activity.
        final HashMap<String, Object> pram = new HashMap<>();
        pram.put("sorttype", event.sortType);
        TrackerFactory.trackerForActivity((Activity) getContext()).putParams(pram).withPageId("300000156").withDirectDispatch(true).tagEvent();
    }

    /**
     * searchFilterSet.add returns false when it refuses the filter. The toast then shows the
     * category maximum from CategoryHelper.
     */
    private boolean addCategorySearchFilter(SearchFilterSet.SearchFilterBase filter) {
        boolean isAdded = searchFilterSet.add(filter);
        if (!isAdded) {
            Toast.makeText(getContext(), "카테고리 선택은 최대 " + CategoryHelper.getInstance().getSrpCategorySelectMaxCount() + "개 까지만 가능합니다", Toast.LENGTH_SHORT).show();
        }
        return isAdded;
    }

    private void removeSearchFilter(SearchFilterSet.SearchFilterBase filter) {
        searchFilterSet.remove(filter);
    }

    /**
     * The mall toast reads its limit from the category maximum, not from a mall-specific value.
     */
    private boolean addMallSearchFilter(SearchFilterSet.SearchFilterBase filter) {
        boolean isAdded = searchFilterSet.add(filter);
        if (!isAdded) {
            Toast.makeText(getContext(), "백화점몰 선택은 최대 " + CategoryHelper.getInstance().getSrpCategorySelectMaxCount() + "개 까지만 가능합니다", Toast.LENGTH_SHORT).show();
        }
        return isAdded;
    }

    private boolean addBrandSearchFilter(SearchFilterSet.SearchFilterBase filter) {
        boolean isAdded = searchFilterSet.add(filter);
        if (!isAdded) {
            Toast.makeText(getContext(), "브랜드 선택은 최대 " + CategoryHelper.getInstance().getSrpBrandSelectMaxCount() + "개 까지만 가능합니다", Toast.LENGTH_SHORT).show();
        }
        return isAdded;
    }

    /**
     * Payload delivered to tree nodes by the invokeEvent methods. name is left null by the
     * one-argument constructor, which is used for plain unchecking.
     */
    public static class SearchDetailTreeEvent {
        public boolean checked;
        public String name;

        public SearchDetailTreeEvent(boolean checked, String name) {
            this.checked = checked;
            this.name = name;
        }

        public SearchDetailTreeEvent(boolean checked) {
            this.checked = checked;
        }
    }
    // PDS로그 수집 함수
    private JSONObject makePDSData() {
        // Joins codes into text fields. Sellers, categories and brands each get a trailing ", "
        // (brands 11 and 22 give "11, 22, "), while keywords get a trailing ",". Fields left empty
        // are omitted.
        JSONObject data = new JSONObject();
        String keyword = "";
        String category_codes = "";
        String seller_id = "";
        String brand_code = "";
        int isGlobal = 0;
        int isCashback = 0;
        int isAsn = 0;
        for(Object o : this.searchFilterSet){
            if(o instanceof SearchFilterSet.SellerGroupSeqSearchFilter){
                SearchFilterSet.SellerGroupSeqSearchFilter sellerGroupSearchFilter = (SearchFilterSet.SellerGroupSeqSearchFilter) o;
                seller_id += sellerGroupSearchFilter.code +", ";
            }else if(o instanceof SearchFilterSet.CatelSearchFilter){
                SearchFilterSet.CatelSearchFilter catelSearchFilter = (SearchFilterSet.CatelSearchFilter) o;
                category_codes += catelSearchFilter.code +", ";
            }else if(o instanceof SearchFilterSet.CatemSearchFilter){
                SearchFilterSet.CatemSearchFilter catemSearchFilter = (SearchFilterSet.CatemSearchFilter) o;
                category_codes += catemSearchFilter.code +", ";
            }else if(o instanceof SearchFilterSet.CatesSearchFilter){
                SearchFilterSet.CatesSearchFilter catesSearchFilter = (SearchFilterSet.CatesSearchFilter) o;
                category_codes += catesSearchFilter.code +", ";
            }else if(o instanceof SearchFilterSet.BrandSeqSearchFilter){
                SearchFilterSet.BrandSeqSearchFilter brandSeqSearchFilter = (SearchFilterSet.BrandSeqSearchFilter) o;
                brand_code += brandSeqSearchFilter.code +", ";
            }else if(o instanceof SearchFilterSet.DetailKeywordSearchFilter){
                SearchFilterSet.DetailKeywordSearchFilter detailKeywordSearchFilter = (SearchFilterSet.DetailKeywordSearchFilter) o;
                keyword += detailKeywordSearchFilter.code +",";
            }else if(o instanceof SearchFilterSet.IsGlobalSearchFilter){
                isGlobal = 1;
            }else if(o instanceof SearchFilterSet.IsCashbackSearchFilter){
                isCashback = 1;
            }
        }
        try {
            if(keyword != ""){
                data.put("keyword", keyword);
            }
            if(category_codes != ""){
                data.put("category_code", category_codes);
            }
            if(brand_code != ""){
                data.put("brand_code", brand_code);
            }
            if(seller_id != ""){
                data.put("seller_id", seller_id);
            }
            // ASN combines two flags: global and cashback together give 3, global alone 1,
            // cashback alone 2, and neither 0.
            if(isGlobal == 1 && isCashback == 1){
                isAsn = 3;
            }else if(isGlobal == 1){
                isAsn = 1;
            }else if(isCashback == 1){
                isAsn = 2;
            }
            data.put("ASN", isAsn);
        }catch (Exception e){
            EbayLog.d("SearchDetailLayerListingLayout", "exception json data make");
        }
        return data;
    }
    // PDS 로그 전송함수
    private void pdsClickLogging(String screenid, String action, String productCode, String area, JSONObject data) {

        // Forwards all five values unchanged to PdsTrackerWrapper.
        PdsTrackerWrapper.sendPdsTrackerLog(screenid,action,productCode,area,data);
    }
}
