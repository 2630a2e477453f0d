/*
 * Builds the benefit listing screen from banner groups of type "benefit" and keeps a group menu in
 * step with scrolling. buildList runs one GetGroupBannersFromGroupTypeTask; its GROUP_LIST and
 * GROUP_BANNER_DICT outputs become the item list. A priority-0 first group becomes a top swipe
 * banner, and the remaining groups become a menu row, then a title and banners per group. A second
 * copy of the menu, benefitBannerGroupCell, is added over the list: onScrollDown shows it once
 * past the in-list menu and onScrollUp hides it. Both scroll handlers select the menu tab for the
 * nearest banner. onEvent handles menu clicks by scrolling to the group and syncing the selection.
 */
package com.ebay.kr.g9.body.benefit;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.benefit.cell.BenefitBannerGroupCell;
import com.ebay.kr.g9.body.benefit.event.BenefitGroupClickEvent;
import com.ebay.kr.g9.body.common.task.GetGroupBannersFromGroupTypeTask;
import com.ebay.kr.g9.common.AndroidCompat;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.display.common.G9SwipeRefreshListingLayoutBase;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.layout.ListLayoutBuilder;
import com.ebay.kr.g9.models.common.G9BannerGroupListModel;
import com.ebay.kr.g9.models.common.G9BannerGroupModel;
import com.ebay.kr.g9.models.common.G9BannerListModel;
import com.ebay.kr.g9.models.common.G9BannerModel;
import com.ebay.kr.g9.models.common.SectionTitleModel;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Benefit extends G9SwipeRefreshListingLayoutBase implements OnListTopListener, OnScrollEvent {

    @ViewId(id = R.id.listing_listview)
    private ListView itemListView;

    private EventBus eventBus;
    private G9BaseListAdapter listAdapter;
    private ArrayList<ListItem> itemList;

    private BenefitBannerGroupCell benefitBannerGroupCell;
    private G9BannerGroupListModel groupListModel;
    /**
     * Maps a group's index in groupListModel.bannerGroupList to the itemList index of that group's
     * section title. onEvent uses it to scroll.
     */
    private HashMap<Integer, Integer> groupIndexScrollPositionMap = new HashMap<Integer, Integer>();

    /**
     * itemList index of the in-list menu row. Scroll positions at or above it count as "menu still
     * visible", and positions below it reveal the floating copy.
     */
    private int benefitBannerGroupCellIndex = 0;

    public Benefit( Context context ) {
        super( context );
    }

    @Override
    protected void createView ( ) {
        ListLayoutBuilder.addListingViews( this, getContext() );
        ViewBinder.injectViews(this, this);

        // Floating menu: it shares this layout's event bus and starts hidden until onScrollDown
        // passes the in-list menu.
        benefitBannerGroupCell = new BenefitBannerGroupCell(getContext());
        benefitBannerGroupCell.initializeView(getContext());
        benefitBannerGroupCell.setId(AndroidCompat.generateViewId());
        benefitBannerGroupCell.setEventBus(getDefaultEventBus());
        benefitBannerGroupCell.setVisibility(View.GONE);

        addView(benefitBannerGroupCell);
    }

    @Override
    public ListView getListView ( ) {
        return itemListView;
    }


    @Override
    public G9BaseListAdapter getListAdapter ( ) {
        // Created lazily so the same adapter instance is returned on every call.
        if( listAdapter == null ) {
            listAdapter = new BenefitListAdapter( getContext() );
        }

        return listAdapter;
    }

    @Override
    public ArrayList<ListItem> getListItems ( ) {
        if( itemList == null ) {
            itemList = new ArrayList<ListItem>();
        }

        return itemList;
    }

    @Override
    public EventBus getDefaultEventBus ( ) {
        if ( eventBus == null ) {
            eventBus = new EventBus();
        }

        return eventBus;
    }


    /**
     * This layout supplies no top, back or share button views, so all three getters return null.
     */
    @Override
    public View getTopButton ( ) {
        return null;
    }

    @Override
    public View getBackButton ( ) {
        return null;
    }

    @Override
    public View getShareButton ( ) {
        return null;
    }

    @Override
    public void buildList ( ) {
        ServiceTaskRunner runner = new ServiceTaskRunner();
        runner.addTask(new GetGroupBannersFromGroupTypeTask(getContext(), "benefit"));
        runner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted ( ArrayList<ListItem> resultItems, HashMap<String, Object> outputData ) {
                // Resets to a single leading BlankInfo(50). This relies on itemList already
                // existing through getListItems.
                clearItemList();

                List<G9BannerGroupModel> bannerGroupModelList = null;
                HashMap<Long, G9BannerListModel> groupBannerMap = null;

                if ( outputData.get("GROUP_LIST") != null) {
                    bannerGroupModelList = (List<G9BannerGroupModel>)outputData.get("GROUP_LIST");
                }
                if ( outputData.get("GROUP_BANNER_DICT") != null) {
                    groupBannerMap = (HashMap<Long, G9BannerListModel>)outputData.get("GROUP_BANNER_DICT");
                }
                // With either output missing or empty, the list stays at the lone spacer and no
                // data change is notified.
                if ( groupBannerMap == null || bannerGroupModelList == null || bannerGroupModelList.size() <= 0 || groupBannerMap.size() <= 0 ) {
                    return;
                }
                // A leading priority-0 group is shown as a swipe banner plus a 30 spacer. It is
                // then dropped from the group list, so it gets no menu tab or section.
                G9BannerGroupModel groupModel = bannerGroupModelList.get(0);
                if ( groupModel != null && groupModel.priority == 0 ) {
                    G9BannerListModel bannerListModel = groupBannerMap.get(groupModel.bannerGroupSeq);
                    if ( bannerListModel != null ) {
                        itemList.add(bannerListModel);
                        itemList.add(new BlankInfo(30));
                    }
                    bannerGroupModelList.remove(0);
                }
                // Only the swipe banner group existed, so no menu or sections are added.
                if ( bannerGroupModelList.isEmpty() ) {
                    notifyDataSetChanged();
                    return;
                }
                groupListModel = new G9BannerGroupListModel();
                groupListModel.bannerGroupList = bannerGroupModelList;
                groupListModel.bannerGroupList.get(0).selected = true;
                itemList.add(groupListModel);

                // Example: [Blank50, swipe banner, Blank30, menu] gives index 3, or [Blank50,
                // menu] without a swipe banner gives 1.
                benefitBannerGroupCellIndex = itemList.size() - 1;

                benefitBannerGroupCell.setData(groupListModel);

                for ( int i =0 ; i < bannerGroupModelList.size() ; i++ ) {
                    G9BannerGroupModel model = bannerGroupModelList.get(i);
                    // The first group gets a 20 spacer and later ones a 70 spacer. The map stores
                    // the index the title is about to take: continuing the first example, the
                    // spacer is at 4 and 0→5.
                    itemList.add(new BlankInfo( i > 0 ? 70 : 20 ));
                    groupIndexScrollPositionMap.put(i, itemList.size());
                    itemList.add(new SectionTitleModel(model.bannerGroupName));
                    // Groups with no entry in the banner map still keep their spacer and title,
                    // just without banners.
                    if ( model == null || !groupBannerMap.containsKey(model.bannerGroupSeq) ) continue;

                    G9BannerListModel categoryBannerList = groupBannerMap.get(model.bannerGroupSeq);
                    for ( G9BannerModel banner : categoryBannerList.bannerList ) {
                        itemList.add( banner );
                    }
                }

                itemList.add(new BlankInfo( 50 ) );

                notifyDataSetChanged();
            }
        });

        runner.runTask();
    }

    /**
     * Counts only the groups that have a tab (priority above 0). Returns 0 when no group matches,
     * so an unknown sequence selects the first menu entry.
     */
    private int bannerGroupSeqToMenuIndex( long groupSeq ) {
        int tab = 0;
        for ( int i = 0 ; i < groupListModel.bannerGroupList.size() ; i++ ) {
            G9BannerGroupModel group = groupListModel.bannerGroupList.get(i);
            if ( group.bannerGroupSeq == groupSeq ) {
                return tab;
            }
            // Example: priorities [1, 0, 2] and the third group's sequence give tab 1, because the
            // middle group adds no tab.
            if ( group.priority > 0 ) tab++;
        }

        return 0;
    }

    private void clearItemList ( ) {
        itemList.clear();
        itemList.add( new BlankInfo( 50 ) );
    }

    @Override
    public String getCurrentUrl ( ) {
        // Joins the host URL and the Benefit path with a "/".
        return Urls.getInstance().getHostURL()+"/"+Urls.getInstance().Benefit;
    }


    @Override
    public void onTop ( ) {
        benefitBannerGroupCell.setVisibility(View.GONE);
    }

    @Override
    public void outTop ( ) {
    }

    @Override
    public void onScrollUp(int position) {
        // Scrolling back to or above the in-list menu hides the floating copy and its shadow.
        if ( position <= benefitBannerGroupCellIndex ) {// Top 일때는
            benefitBannerGroupCell.setVisibility(View.GONE);
            benefitBannerGroupCell.hideShadow();
        }

        // Looks one row past the reported position, clamped so the last index is not exceeded.
        if ( position < itemList.size() - 1 ) {
            position += 1;
        }

        ListItem item = itemList.get(position);

        // When that row is not a banner, this scans forward to the next banner; if none exists,
        // the final item is not a banner and no tab is selected.
        if ( item instanceof G9BannerModel != true ) {
            for ( int i = position + 1 ; i < itemList.size() ; i++ ) {
                item = itemList.get(i);
                if ( item instanceof G9BannerModel ) {
                    break;
                }
            }
        } else {
            int bannerIndex = bannerGroupSeqToMenuIndex(((G9BannerModel) item).bannerGroupSeq);
            benefitBannerGroupCell.setSelection(bannerIndex);
            return;
        }

        if ( item instanceof G9BannerModel ) {
            int bannerIndex = bannerGroupSeqToMenuIndex(((G9BannerModel)item).bannerGroupSeq);
            benefitBannerGroupCell.setSelection(bannerIndex);
        }

    }

    @Override
    public void onScrollDown(int position) {
        // Mirror of onScrollUp. Passing below the in-list menu row shows the floating copy with
        // its shadow, then the same banner lookup picks the tab.
        if ( position > benefitBannerGroupCellIndex ) {
            benefitBannerGroupCell.setVisibility(View.VISIBLE);
            benefitBannerGroupCell.showShadow();
        }

        if ( position < itemList.size() - 1 ) {
            position += 1;
        }

        ListItem item = itemList.get(position);

        if ( item instanceof G9BannerModel == false ) {
            for ( int i = position + 1 ; i < itemList.size() ; i++ ) {
                item = itemList.get(i);
                if ( item instanceof G9BannerModel ) {
                    break;
                }
            }
        } else {
            int bannerIndex = bannerGroupSeqToMenuIndex(((G9BannerModel) item).bannerGroupSeq);
            benefitBannerGroupCell.setSelection(bannerIndex);
            return;
        }

        if ( item instanceof G9BannerModel ) {
            int bannerIndex = bannerGroupSeqToMenuIndex(((G9BannerModel)item).bannerGroupSeq);
            benefitBannerGroupCell.setSelection(bannerIndex);
        }
    }


    /**
     * Handles a menu tab click carrying a group index.
     */
    public void onEvent ( BenefitGroupClickEvent event ) {
        if ( groupIndexScrollPositionMap.containsKey(event.groupIndex) ) {
            int scrollPosition = groupIndexScrollPositionMap.get(event.groupIndex);
            // Scrolls to one row before the title, which is that group's spacer, so the title is
            // not flush with the top.
            itemListView.smoothScrollToPositionFromTop(scrollPosition - 1, 0);
        }

        // Marks only the clicked group as selected, then refreshes both the list's menu row and
        // the floating copy so they show the same tab.
        if ( groupListModel != null ) {
            for (int i=0; i<groupListModel.bannerGroupList.size();i++) {
                G9BannerGroupModel groupModel = groupListModel.bannerGroupList.get(i);
                if ( i == event.groupIndex ) {
                    groupModel.selected = true;
                } else {
                    groupModel.selected = false;
                }
            }
            notifyDataSetChanged();
            benefitBannerGroupCell.setData(groupListModel);
        }
    }
}
