/*
 * Shows the paged item list of one mall brand, chosen by brandno, with a sort row, an optional
 * seller-group filter header and a sub header. buildList resets paging, and appendList then
 * requests up to 99 items for the current sort and seller group. Its callback stores the
 * MallItemList, adds the seller-group header and appends the deals through setListBody. next loads
 * later pages. A spinner event changes the sort and a seller-group tap changes the filter, and
 * both restart from page one. brandno must be set before buildList or nothing is requested.
 */
package com.ebay.kr.g9.display.mall.brand.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.SubHeaderBuilder;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnMoreListingListener;
import com.ebay.kr.g9.display.common.entity.SellerGroupInfo;
import com.ebay.kr.g9.display.common.entity.SortInfo;
import com.ebay.kr.g9.display.common.event.SpinnerChangedEvent;
import com.ebay.kr.g9.display.mall.adapter.MallBrandItemListAdapter;
import com.ebay.kr.g9.display.mall.cell.SellerGroupMenuCell;
import com.ebay.kr.g9.display.mall.entity.MallItemList;
import com.ebay.kr.g9.display.mall.module.GetMallBrandSearchTask;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.layout.header.SubHeaderLayout;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MallBrandListingLayout extends G9SwipeRefreshListingLayoutBase implements OnMoreListingListener {

    private final static String LOG_TAG = "MallBrandListingLayout";

    private final static int pageSize = 99;

    /**
     * top 버튼
     */
    @ViewId(id = R.id.listing_top)
    private ImageButton ivbtnTop;

    /**
     * share 버튼
     */
    @ViewId(id = R.id.listing_share)
    private ImageButton ivBtnShare;

    public MallBrandListingLayout(Context context) {
        super(context);
    }

    private SubHeaderLayout subHeaderLayout;

    /**
     * listview
     */
    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;

    /**
     * adapter
     */
    private G9BaseListAdapter listAdapter = null;

    private ArrayList<ListItem> itemList = null;

    private EventBus eventBus = null;

    /**
     * 등록된 brand Number
     */
    private String brandno;

    private int page = 1;
    private MallItemList mallItemList;
    /**
     * Index into the sort choices, turned into a request value by getSortTypeString. Any value
     * other than 0 to 3 falls back to g9best.
     */
    private int selectSortTypeIndex = 0;
    private int sellerGroupSeq = -1;   // 판매자그룹의 파라미터가 양수면 로딩.
    /**
     * Set true by the first response, even an empty one. Until then setListHeader and next do
     * nothing.
     */
    private boolean hasItemData = false;

    public void setBrandno(String brandno) {
        this.brandno = brandno;
    }

    /**
     * The sub header is added after the listing views, so it sits on top of them, offset down by
     * main_sub_menu_height. Views are bound only after both are added, so the ids being looked up
     * exist in the tree.
     */
    @Override
    protected void createView() {
        subHeaderLayout = new SubHeaderLayout(getContext());
        RelativeLayout.LayoutParams subHeaderLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources()
                .getDimensionPixelSize(R.dimen.sub_wrapper_height));
        subHeaderLayoutParam.topMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.main_sub_menu_height);

        ListLayoutBuilder.addListingViews(this, getContext());
        addView(subHeaderLayout, subHeaderLayoutParam);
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

    /**
     * The adapter, the item list and the event bus are each created on first request, and the same
     * instance is returned after that.
     */
    @Override
    public G9BaseListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new MallBrandItemListAdapter(getContext());
        }
        return listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    @Override
    public EventBus getDefaultEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected void buildListHeader() {
        // 헤더를 세팅한다.
        super.buildListHeader();
        setListHeader();
    }

    @Override
    public void buildList() {
        // clear resets page and mallItemList, so the last-page check in appendList passes and
        // loading restarts at page 1.
        clear();
        appendList();
    }

    protected void appendList() {
        // Nothing is requested without a brand number, or once the last response reports its
        // current page as the final one, for example totalpage 3 and curpage 3.
        if (TextUtils.isEmpty(brandno)
            || (mallItemList != null && mallItemList.totalpage <= mallItemList.curpage)) {
            return;
        }

        // Cleared so that while the request is in flight, next sees no result and does not advance
        // page.
        mallItemList = null;
        ServiceTaskRunner runner = new ServiceTaskRunner();
        // A seller group of 0 or less, such as the initial -1, is sent as an empty value; seller
        // group 5 is sent as "5".
        runner.addTask(
                new GetMallBrandSearchTask(getContext(), brandno, page, pageSize, getSortTypeString(),
                        sellerGroupSeq
                        <= 0 ? "" : Integer.toString(sellerGroupSeq),
                        "sellerGroupSeq"
                ));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> result,
                    HashMap<String, Object> params) {
                // This is set even when the result does not hold exactly one entry. In that case
                // mallItemList stays null, and the next call to next requests the same page again.
                hasItemData = true;
                if (result.size() == 1) {
                    mallItemList = (MallItemList) result.get(result.size() - 1);
                    if (mallItemList != null) {
                        setListHeader();
                        setListBody();
                    }
                }
            }
        });
        runner.runTask();
    }

    /**
     * Returns null for a null or empty list, so the caller checks before adding the cell.
     */
    protected SellerGroupMenuCell getSellerGroupMenuCell(ArrayList<SellerGroupInfo> list) {
        SellerGroupMenuCell sellerGroupMenuCell = null;
        if (list != null && list.size() > 0) {
            sellerGroupMenuCell = new SellerGroupMenuCell(getContext());
            sellerGroupMenuCell.addSellerGroups(list);
        }
        return sellerGroupMenuCell;
    }

    /**
     * Keeps, in facet order, the seller groups that appear in the facet. For each facet entry, the
     * first group whose PPSellerGroupSeq as a decimal string equals the entry's code is added. For
     * example, facet codes "7" and "3" with groups 3, 7 and 9 give [7, 3], and group 9 is dropped.
     * Null inputs give an empty list.
     */
    protected ArrayList<SellerGroupInfo> getHasItemSellerGroupList(
            ArrayList<MallItemList.CodeCountPair> facet, final ArrayList<SellerGroupInfo> sellerGroups) {
        ArrayList<SellerGroupInfo> newSellerGroupList = new ArrayList<>();   // facet과 sellerGroup의 연동을 해주는 부분입니다.
        if (facet != null && sellerGroups != null) {
            for (int ii = 0; ii < facet.size(); ii++) {
                MallItemList.CodeCountPair cp = mallItemList.facet.get(ii);
                for (int jj = 0; jj < sellerGroups.size(); jj++) {
                    SellerGroupInfo sg = sellerGroups.get(jj);
                    if (cp.code.equals(Integer.toString(sg.PPSellerGroupSeq))) {
                        newSellerGroupList.add(sg);
                        break;
                    }
                }
            }
        }
        return newSellerGroupList;
    }

    /**
     * Acts only once a response with facets has arrived. Once the list has any header view, no
     * seller-group menu is added, so a menu built from an earlier response stays after reloads.
     */
    protected void setListHeader() {
        if (hasItemData
            && mallItemList != null
            && mallItemList.facet != null
            && mallItemList.facet.size() != 0
            && getListView().getHeaderViewsCount() == 0) {
            final ArrayList<SellerGroupInfo> sellerGroups = CategoryHelper.getInstance()
                    .getSellerGroupList();

            if (sellerGroups != null && sellerGroups.size() > 0) {
                final SellerGroupMenuCell sellerGroupMenuCell = getSellerGroupMenuCell(
                        getHasItemSellerGroupList(mallItemList.facet, sellerGroups));
                if (sellerGroupMenuCell != null) {
                    sellerGroupMenuCell.setClickEventListener(new SellerGroupMenuCell.ClickEventListener() {
                        @Override
                        public void onSelectSellerGroup(final int seq) {
                            // Tapping the selected group again does nothing. A new group reloads
                            // from page 1, filtered by that group.
                            if (sellerGroupSeq != seq) {
                                sellerGroupSeq = seq;
                                buildList();
                            }
                        }
                    });
                    getListView().addHeaderView(sellerGroupMenuCell);
                }
            }
        }
    }

    protected void setListBody() {
        ArrayList<ListItem> itemList = getListItems();

        // A first page replaces all rows and starts them with a SortInfo row showing the current
        // sort, so later pages only append deals after it.
        if (page == 1) {
            itemList.clear();
        }

        if (page == 1) {
            CategoryHelper.getInstance()
                    .getSellerGroupList();

            itemList.add(new SortInfo(0, R.array.sort,
                    selectSortTypeIndex));
        }

        if (mallItemList != null && mallItemList.deals != null) {
            this.itemList.addAll(mallItemList.deals);
        }

        // The adapter is notified for every first page, even an empty one that leaves only the
        // sort row. Later pages notify only when they add deals.
        if (page == 1 || (mallItemList != null
                          && mallItemList.deals != null
                          && mallItemList.deals.size()
                             > 0)) {
            notifyDataSetChanged();
        }
    }

    /**
     * The brand number is appended when set, so brandno "42" gives the base brand URL followed by
     * "/42".
     */
    @Override
    public String getCurrentUrl() {
        Urls urls = Urls.getInstance();
        String brandUrl = urls.getHostURL() + "/" + urls.MallBrandUrl;
        if (!TextUtils.isEmpty(brandno)) {
            brandUrl += "/" + brandno;
        }
        return brandUrl;
    }

    @Override
    protected String getPageTitlePrefix() {
        // The brand name comes from a tag held by the sub header. Dots become underscores, so
        // "A.B" gives "A_B", and an empty or null name is returned unchanged.
        String brandName = (String) subHeaderLayout.getTag(R.id.sub_header_brandname);
        EbayLog.d(LOG_TAG, "brandName => " + brandName);
        return !TextUtils.isEmpty(brandName) ? brandName.replaceAll("\\.", "_") : brandName;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setSubHeaderLayout();
    }

    /**
     * 헤더 셋팅.
     */
    protected void setSubHeaderLayout() {
        // Runs on each attach to the window. Old sub header views are removed first so that
        // repeated attaches do not stack them.
        subHeaderLayout.removeAllViews();
        Map<String, String> subHeaderParams = new HashMap<>();
        subHeaderParams.put("brandNo", brandno);
        new SubHeaderBuilder(getContext(), subHeaderLayout).setSubHeader(getCurrentUrl(),
                subHeaderParams);
    }

    /**
     * Indexes 0 to 3 map to g9best, latest, nearend and lowprice, and any other index also gives
     * g9best.
     */
    public String getSortTypeString() {
        String sortType = "";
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
        }
        return sortType;
    }

    /**
     * greenrobot EventBus delivers SpinnerChangedEvent to onEvent methods of a registered
     * subscriber. Each event stores the position and reloads from page 1.
     */
    public void onEvent(SpinnerChangedEvent event) {
        selectSortTypeIndex = event.position;
        buildList();
    }

    protected void clear() {
        page = 1;
        mallItemList = null;
    }

    /**
     * Before any response has arrived, next does nothing.
     */
    @Override
    public void next() {
        // The page is advanced before appendList runs only when the last request gave a usable
        // result, so a failed page is requested again. appendList returns early after the last
        // page, but page is still incremented.
        if (hasItemData == true) {
            if (mallItemList != null) {
                page += 1;
            }
            appendList();
        }
    }
}
