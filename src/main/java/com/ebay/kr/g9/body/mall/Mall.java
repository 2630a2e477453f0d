/*
 * Builds the mall home screen as one list with a category sub tab floating above it. buildList
 * runs three service tasks together (main page, sub tab data and the weekly best section) and,
 * once all finish, rebuilds the list behind a top spacer. It records where the category block and
 * the best section title sit in the list. Later best-section switches reload only the tail from
 * that title on, and scroll callbacks use the category position to show or hide the sub tab.
 */
package com.ebay.kr.g9.body.mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.CategoryStatus;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.tabs.SubTab;
import com.ebay.kr.g9.body.common.tabs.SubTabContainer;
import com.ebay.kr.g9.body.mall.event.MallBestSectionChangeEvent;
import com.ebay.kr.g9.body.mall.event.MallBestSectionTitleClickEvent;
import com.ebay.kr.g9.body.mall.task.GetMallBestTask;
import com.ebay.kr.g9.body.mall.task.GetMallMainTask;
import com.ebay.kr.g9.body.mall.task.GetMallSubTabTask;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.listener.OnScrollEventListener;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.OnListingScrollListener;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.mall.MallBestSectionTitleModel;
import com.ebay.kr.g9.models.mall.MallCateMenuModel;
import com.ebay.kr.g9.models.mall.MallGdlcModel;
import com.ebay.kr.g9.models.mall.MallModel;
import com.ebay.kr.g9.popup.PopupViewContainer;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

public class Mall extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnScrollEvent {

    private ArrayList<ListItem> itemList;
    private G9BaseListAdapter listAdapter;
    @ViewId(value = R.id.listing_listview)
    private ListView itemListView;
    private PopupViewContainer layerContainerLayout;

    private EventBus eventBus;

    private SubTabContainer subTabContainer;
    private SubTab subTab;

    /**
     * Both indexes hold -1 until the first load completes; gdmcStartIndex keeps -1 when the main
     * results carry no "mcategory_start_index" value.
     */
    private int gdmcStartIndex = -1;
    /**
     * List position of the best section title, counting the leading spacer; buildBest cuts the
     * list at this position.
     */
    private int bestStartIndex = -1;


    public Mall(Context context) {
        super(context);
    }

    @Override
    protected void createView() {

        ListLayoutBuilder.addListingViews(this, getContext());
        // Must run after the listing views are added, so that the @ViewId field itemListView can
        // be found and bound.
        ViewBinder.injectViews(this, this);

        layerContainerLayout = new PopupViewContainer(getContext());
        addView(layerContainerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        subTab = new SubTab(getContext(), false);
        subTab.setEventBus(getDefaultEventBus());
        subTab.onCreateView(getContext());
        // The sub tab starts hidden and is shown only by onScrollDown, once the list has scrolled
        // past the category block.
        subTab.setVisibility(GONE);

        subTabContainer = new SubTabContainer(getContext());
        // Offsets the floating sub tab below the main tab bar and header, both read from dimension
        // resources in pixels.
        int defaultMargin = getContext().getResources().getDimensionPixelSize(R.dimen.main_tab_height) + getContext().getResources().getDimensionPixelSize(R.dimen.main_header_height);
        subTabContainer.setDefaultTopMargin(defaultMargin);
        addView(subTabContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTabContainer.addSubTab(subTab);
        subTabContainer.setHiddenSubTabsWhenScrollUp(subTab);
    }


    @Override
    public void buildList() {
        ServiceTaskRunner serviceRunner = new ServiceTaskRunner();

        serviceRunner.addTask(new GetMallMainTask(getContext()));
        serviceRunner.addTask(new GetMallSubTabTask(getContext()));
        serviceRunner.addTask(new GetMallBestTask(getContext(), "weekly"));
        serviceRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> other) {
                // Starts a fresh list whose first entry is the top spacer, which is why
                // bestStartIndex below starts at 1 rather than 0.
                clearItemList();

                int startIndex = other.get("mcategory_start_index") != null ? (Integer) other.get("mcategory_start_index") : -1;

                gdmcStartIndex = startIndex;

                // Count the items placed before the best section title
                bestStartIndex = 1;
                for (ListItem item : listItems) {
                    if (item instanceof MallBestSectionTitleModel) {
                        break;
                    }

                    // The category grid item is filled from the same menu list that feeds the sub
                    // tab, so both show the same categories in the same order.
                    if( item instanceof MallGdlcModel) {
                        if (other.get("MallModel") != null) {
                            MallModel mallModel = (MallModel)other.get("MallModel");

                            ArrayList<SubTabItemModel> list = new ArrayList<>();
                            for(MallCateMenuModel subModel : mallModel.CateNaviMenuList) {
                                ListingCategoryItemInfo info  = new ListingCategoryItemInfo();
                                info.PPCategoryIcon = subModel.menuImg;
                                info.Name = subModel.menuName;
                                info.LinkUrl = subModel.linkUrl;
                                ((MallGdlcModel) item).gdlcList.add(info);

                                SubTabItemModel tabItemModel = new SubTabItemModel();
                                tabItemModel.code = subModel.code;
                                tabItemModel.index = subModel.index;
                                tabItemModel.title = subModel.menuName;
                                list.add(tabItemModel);
                            }

                            // Replaces the sub tab entries with one per category menu, keeping
                            // each menu's code and index.
                            subTab.setData(list);
                        }
                    }
                    bestStartIndex++;
                }

                itemList.addAll(listItems);
                notifyDataSetChanged();
            }
        });

        serviceRunner.runTask();

        // This layout receives both the scroll-direction callbacks (onScrollUp/onScrollDown) and
        // the top callbacks (onTop/outTop).
        OnScrollEventListener listener = new OnScrollEventListener(getContext());
        listener.addViewForScroll(this);
        listener.addViewForOnTop(this);

        OnListingScrollListener scrollListener = new OnListingScrollListener(getContext(), null, null);
        scrollListener.setOnScrollEventListener(listener);
        setOnListingScrollListener(scrollListener);

    }

    private void buildBest(String sectionType) {

        // Drops everything after the best title but keeps the title, so while the new section
        // loads only the title stays on screen.
        removeItemList(bestStartIndex+1);
        notifyDataSetChanged();

        ServiceTaskRunner serviceRunner = new ServiceTaskRunner();

        serviceRunner.addTask(new GetMallBestTask(getContext(), sectionType));
        serviceRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> other) {
                // This removal includes the title too, so whatever the task returns takes the
                // title's place and everything after it.
                removeItemList(bestStartIndex);

                itemList.addAll(listItems);
                notifyDataSetChanged();
            }
        });

        serviceRunner.runTask();
    }

    private void removeItemList(int index) {
        // Removing from the end avoids shifting the positions still to be visited; an index at or
        // past the size removes nothing.
        for(int i = itemList.size() - 1; i >= index; i--) {
            itemList.remove(i);
        }
    }

    protected void clearItemList() {
        itemList.clear();
        // Converts the header and tab heights from pixels to density-independent units and adds
        // 20. For example, at density 2 with a 100 px header and an 80 px tab bar, the result is
        // 180 / 2 + 20 = 110.
        int top = (int)((getResources().getDimension(R.dimen.main_header_height) + getResources().getDimension(R.dimen.main_tab_height)) / getResources().getDisplayMetrics().density) + 20;
        BlankInfo topTab = new BlankInfo(top);
        itemList.add(topTab);
    }

    @Override
    public String getCurrentUrl() {
        return Urls.getInstance().getMallUrl();
    }

    @Override
    public EventBus getDefaultEventBus() {
        // Created lazily and reused, so the sub tab set up in createView and any later callers
        // share one bus.
        if (eventBus == null) {
            eventBus = new EventBus();
        }

        return eventBus;
    }

    @Override
    public ListView getListView() {
        return itemListView;
    }

    @Override
    public G9BaseListAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new MallListAdapter(getContext());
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


    /**
     * Opening a sub tab category navigates to the mall listing page with the category code
     * appended as a path segment.
     */
    public void onEvent(SubTabClickEvent event){
        Urls urls = Urls.getInstance();
        Navigator.getInstance().go(urls.getMallLPUrl()+"/"+event.code, getContext());
    }

    public void onEvent(MallBestSectionChangeEvent event ) {
        // Type 1 loads the weekly best section and type 2 the realtime one; any other type is
        // ignored.
        if( event.type == 1) buildBest("weekly");
        else if( event.type == 2) buildBest("realtime");
    }

    public void onEvent(MallBestSectionTitleClickEvent event) {
        Urls urls = Urls.getInstance();
        Navigator.getInstance().go(urls.getHostURL() + "/" + urls.Best + "/Weekly/PP",getContext());
    }

    public void onEvent(SubTabMoreEvent event) {
        CategoryStatus status = new CategoryStatus();
        status.setOpenYn(event.isShow);

        // Sends the sub tab's open or closed state as JSON with a utility click.
        PdsTrackerWrapper.sendUtilityClickWithString("", "300000207", status.toJsonString());
    }

    @Override
    public void onScrollUp(int y) {
        subTabContainer.onScrollUp(y);
        // Showing and hiding use different thresholds, so positions gdmcStartIndex and
        // gdmcStartIndex + 1 leave visibility unchanged. With a start of 5, the tab shows from 7
        // and hides below 5. With the default -1, only a value below -1 hides it.
        if (y < gdmcStartIndex) {
            subTab.setVisibility(GONE);
        }

    }

    @Override
    public void onScrollDown(int y) {
        subTabContainer.onScrollDown(y);
        if (y >= (gdmcStartIndex + 2)) {
            subTab.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onTop() {

        subTabContainer.onTop();

    }

    @Override
    public void outTop() {
        subTabContainer.outTop();
    }
}
