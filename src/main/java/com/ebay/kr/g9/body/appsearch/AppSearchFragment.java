/*
 * Drives the search screen, which shows either a list of recent and popular keywords or two
 * columns of autocomplete suggestions, switching visibility between the ListView and the
 * ScrollView. buildList runs the popular keyword task, plus the recent keyword task when auto-save
 * is on, and rebuilds dataModelList in a fixed row order once all tasks finish. The onEvent
 * handlers and the auto-save dialog then edit that same list in place and notify the adapter.
 * Events arrive over a bus shared with the adapter. autoComplete sends a "start" request, then an
 * "end" request with the same timestamp, and only a reply newer than the last accepted one
 * repaints the columns.
 */
package com.ebay.kr.g9.body.appsearch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.GridService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.body.G9BaseFragment;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordChangeAutoSaveEvent;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordRemoveAllEvent;
import com.ebay.kr.g9.body.appsearch.event.RecentlySearchKeywordRemoveEvent;
import com.ebay.kr.g9.body.appsearch.task.GetPopularSearchKeywordTask;
import com.ebay.kr.g9.body.appsearch.task.GetRecentlySearchKeywordTask;
import com.ebay.kr.g9.body.appsearch.task.RemoveAllRecentlySearchKeywordTask;
import com.ebay.kr.g9.body.appsearch.task.RemoveRecentlySearchKeywordTask;
import com.ebay.kr.g9.body.common.headers.SrpHeader;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.models.appsearch.AppSearchInfoMessageModel;
import com.ebay.kr.g9.models.appsearch.AppSearchTitleModel;
import com.ebay.kr.g9.models.appsearch.AutoCompleteKeywordModel;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordListModel;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordModel;
import com.ebay.kr.g9.models.appsearch.PopularSearchKeywordSyncdateModel;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordConfigModel;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordListModel;
import com.ebay.kr.g9.models.appsearch.RecentlySearchKeywordModel;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSearchFragment extends G9BaseFragment {

    private static final String LOG_TAG = "AppSearchFragment";

    /**
     * Number of TextViews pre-inflated in each autocomplete column, and the count asked for in
     * each autocomplete request; fillAutoCompleteList walks exactly this many children, so the two
     * uses must stay in step.
     */
    private static final int AUTOCOMPLETE_SIZE = 12;
    /**
     * Upper bound on popular keyword rows: a response with 15 keywords shows the first 10, ranked
     * 1 to 10.
     */
    private static final int MAX_POPULARKEYWORD_SIZE = 10;

    /**
     * Rows backing the adapter, in the order buildList adds them: recent title, recent keywords,
     * config row, blank spacer, popular title, popular keywords, sync time, with an info message
     * possibly inserted at index 1.
     */
    private ArrayList<ListItem> dataModelList;
    private AppSearchListAdapter appSearchListAdapter;
    private SharedPreferenceHelper sharedPreferenceHelper;

    private EventBus eventBus;
    /**
     * Recreated on every completed buildList; the onEvent handlers and the dialog dereference it,
     * so they rely on buildList having completed at least once.
     */
    private RecentlySearchKeywordConfigModel recentlySearchKeywordConfigModel;

    @ViewId(value = R.id.recently_and_popular_keyword_view)
    private ListView recentlyAndPopularSearchKeywordListView;

    @ViewId(value = R.id.search_keyword_view)
    private ScrollView searchKeywordView;

    @ViewId(value = R.id.search_keyword_left_list_view)
    private ViewGroup startSearchKeywordListView;

    @ViewId(value = R.id.search_keyword_right_list_view)
    private ViewGroup endSearchKeywordListView;

    protected GridService gridservice;
    /**
     * Raw typed text used for matching and highlighting; encKeyword holds the URL-encoded form
     * sent in requests.
     */
    private String searchKeyword;
    private String encKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSearchListAdapter = new AppSearchListAdapter(getContext());

        // The same bus is handed to the adapter next, so events posted on it reach the onEvent
        // methods here; onDestroy unregisters that same instance.
        getDefaultEventBus().register(this);

        appSearchListAdapter.setEventBus(getDefaultEventBus());

        sharedPreferenceHelper = getSharedPreferenceHelper();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is created once and kept across resumes, and the completion callback of
        // buildList clears and refills it.
        if(dataModelList == null) {
            dataModelList = new ArrayList<>();
        }

        buildList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EbayLog.d(LOG_TAG, "onCreateView");
        View view = inflater.inflate(R.layout.appsearch_layout, container, false);
        ViewBinder.bindTo(this, view);

        gridservice = new GridService(view.getContext());

        this.recentlyAndPopularSearchKeywordListView.setAdapter(appSearchListAdapter);
        this.recentlyAndPopularSearchKeywordListView.setVisibility(View.VISIBLE);

        // The suggestion columns stay hidden until autoComplete has results to show.
        this.searchKeywordView.setVisibility(View.GONE);

        // Each column gets AUTOCOMPLETE_SIZE empty TextViews now, and fillAutoCompleteList reuses
        // them by child index instead of inflating per result.
        this.initSearchListView(startSearchKeywordListView);
        this.initSearchListView(endSearchKeywordListView);

        ((BaseActivity) getContext()).setCurrentFragment(this);

        this.recentlyAndPopularSearchKeywordListView.setDivider(null);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getDefaultEventBus().unregister(this);
    }

    /**
     * Creates one bus for this fragment on first use and returns that instance afterwards, so
     * register and unregister act on the same object.
     */
    private EventBus getDefaultEventBus(){
        if(eventBus == null){
            eventBus = new EventBus();
        }

        return eventBus;
    }

    private SharedPreferenceHelper getSharedPreferenceHelper(){
        return ((BaseActivity)getContext()).getInjector().getInstance(SharedPreferenceHelper.class);
    }

    /**
     * The event position must point at a RecentlySearchKeywordModel row in dataModelList, or the
     * cast fails.
     */
    public void onEvent(RecentlySearchKeywordRemoveEvent recentlySearchKeywordRemoveEvent){
        // The keyword is read before the row is removed, because removing first would shift the
        // rows and the lookup would land on the next item.
        String keyword = ((RecentlySearchKeywordModel) dataModelList.get(recentlySearchKeywordRemoveEvent.position)).keyword;

        RemoveRecentlySearchKeywordTask removeRecentlySearchKeywordTask = new RemoveRecentlySearchKeywordTask(getContext(), keyword);
        removeRecentlySearchKeywordTask.run();

        dataModelList.remove(recentlySearchKeywordRemoveEvent.position);

        // If this was the last recent keyword, the config row now sits at index 1, so
        // setAppsearchInfoMessage inserts the empty-history message there.
        setAppsearchInfoMessage();

        appSearchListAdapter.notifyDataSetChanged();
    }

    public void onEvent(RecentlySearchKeywordRemoveAllEvent recentlySearchKeywordRemoveAllEvent){
        // Ignored while auto-save is off, because the list then holds no recent keyword rows to
        // clear.
        if(recentlySearchKeywordConfigModel.isAutoSave){
            removeAllRecentlySearchKeyword(true);
        }
    }

    /**
     * Only opens the confirmation dialog; auto-save is flipped just when the positive button is
     * pressed.
     */
    public void onEvent(RecentlySearchKeywordChangeAutoSaveEvent recentlySearchKeywordChangeAutoSaveEvent){
        confirmAlertView();
    }

    /**
     * Inserts a message row at index 1, just below the recent title. With auto-save on, it is
     * added only when index 1 holds the config row, which means there are no recent keyword rows;
     * for example [title, config, blank, ...] becomes [title, message, config, blank, ...]. With
     * auto-save off, a message row is inserted every time.
     */
    private void setAppsearchInfoMessage(){

        if(recentlySearchKeywordConfigModel.isAutoSave){
           if(dataModelList.get(1) instanceof RecentlySearchKeywordConfigModel){
                dataModelList.add(1, new AppSearchInfoMessageModel("최근 검색어 내역이 없습니다."));
           }
        } else {
            dataModelList.add(1, new AppSearchInfoMessageModel("검색어 자동저장 기능을 켜서\n편리한 G9검색을 경험해보세요!"));
        }

    }

    /**
     * isRemoveDBAll true also deletes the stored keywords through
     * RemoveAllRecentlySearchKeywordTask; false, used when auto-save is turned off, only strips
     * the rows from the display.
     */
    private void removeAllRecentlySearchKeyword(boolean isRemoveDBAll){
        if(isRemoveDBAll) {
            RemoveAllRecentlySearchKeywordTask removeAllRecentlySearchKeywordTask = new RemoveAllRecentlySearchKeywordTask(getContext());
            removeAllRecentlySearchKeywordTask.run();
        }

        // Walking backwards means each removal shifts only rows already visited. The old info
        // message is removed as well, so setAppsearchInfoMessage can add the one for the current
        // auto-save state without leaving two.
        for(int i = dataModelList.size() - 1; i >= 0; i--){
            ListItem listItem = dataModelList.get(i);
            if(listItem instanceof RecentlySearchKeywordModel || listItem instanceof AppSearchInfoMessageModel) {
                dataModelList.remove(listItem);
            }
        }

        setAppsearchInfoMessage();

        appSearchListAdapter.notifyDataSetChanged();
    }

    /**
     * The prompt depends on the current auto-save state, so the question matches the change the
     * positive button will make.
     */
    private void confirmAlertView() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
        String message = "최근검색어를 자동으로 저장하시겠습니까?";
        if(recentlySearchKeywordConfigModel.isAutoSave){
            message = "최근검색어를 자동으로 저장하지 않겠습니까?";
        }

        ab.setMessage(message);

        ab.setPositiveButton("예", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The new value is saved under the same key that buildList reads, where an unset
                // key counts as true.
                recentlySearchKeywordConfigModel.isAutoSave = !recentlySearchKeywordConfigModel.isAutoSave;
                sharedPreferenceHelper.setMetaInfoBoolean("isRecentlySearchKeywordAutoSave", recentlySearchKeywordConfigModel.isAutoSave);

                // Turning auto-save on needs buildList to fetch the recent keywords again. Turning
                // it off only removes rows locally and leaves the stored keywords in place.
                if(recentlySearchKeywordConfigModel.isAutoSave) {
                    buildList();
                } else {
                    removeAllRecentlySearchKeyword(false);
                }
            }
        });
        ab.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        AlertDialog alert = ab.create();
        alert.show();
    }

    /**
     * Runs the keyword tasks through one ServiceTaskRunner and rebuilds the list only in the
     * all-completed callback, so the adapter is given the list after both sections are in place.
     */
    public void buildList(){

        final ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
        GetPopularSearchKeywordTask getPopularSearchKeywordTask = new GetPopularSearchKeywordTask(getContext());
        serviceTaskRunner.addTask(getPopularSearchKeywordTask);

        // Fetched here when still null, so buildList does not depend on onCreate having set it.
        if(sharedPreferenceHelper == null){
            sharedPreferenceHelper = getSharedPreferenceHelper();
        }

        // The recent keyword task is skipped while auto-save is off, so responseMap then has no
        // recent list and that section shows only its title and config rows.
        if(sharedPreferenceHelper.getMetaInfoBoolean("isRecentlySearchKeywordAutoSave", true)){
            GetRecentlySearchKeywordTask getRecentlySearchKeywordTask = new GetRecentlySearchKeywordTask(getContext());
            serviceTaskRunner.addTask(getRecentlySearchKeywordTask);
        }

        serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> responseMap) {
                // Every rebuild starts from an empty list; the same list object stays attached to
                // the adapter.
                dataModelList.clear();

                dataModelList.add(new AppSearchTitleModel("최근검색어"));
                if(responseMap.get("RecentlySearchKeywordListModel") != null) {
                    for (RecentlySearchKeywordModel recentlySearchKeyword : ((RecentlySearchKeywordListModel) responseMap.get("RecentlySearchKeywordListModel")).keywordList) {
                        dataModelList.add(recentlySearchKeyword);
                    }
                }

                // A fresh config model is stored in the field and added as a row, so flipping the
                // field in the dialog changes the very object the list row holds.
                recentlySearchKeywordConfigModel = new RecentlySearchKeywordConfigModel();
                recentlySearchKeywordConfigModel.isAutoSave = sharedPreferenceHelper.getMetaInfoBoolean("isRecentlySearchKeywordAutoSave", true);
                dataModelList.add(recentlySearchKeywordConfigModel);

                // Spacer row between the recent and popular sections.
                dataModelList.add(new BlankInfo(32));

                dataModelList.add(new AppSearchTitleModel("인기검색어"));

                if(responseMap.get("PopularSearchKeywordListModel") != null){

                    PopularSearchKeywordListModel popularSearchKeywordListModel = (PopularSearchKeywordListModel) responseMap.get("PopularSearchKeywordListModel");
                    if(popularSearchKeywordListModel.bestSearchKeywordList != null && popularSearchKeywordListModel.bestSearchKeywordList.size() > 0){
                        // Cap example: 15 keywords give a limit of 10; 4 keywords give 4.
                        int popularSearchKeywordSizeMax = popularSearchKeywordListModel.bestSearchKeywordList.size();
                        if(popularSearchKeywordListModel.bestSearchKeywordList.size() >= MAX_POPULARKEYWORD_SIZE){
                            popularSearchKeywordSizeMax = MAX_POPULARKEYWORD_SIZE;
                        }

                        for(int i = 0; i < popularSearchKeywordSizeMax; i++){
                            PopularSearchKeywordModel popularSearchKeyword = popularSearchKeywordListModel.bestSearchKeywordList.get(i);
                            // Ranks start at 1, so the first keyword gets index 1.
                            popularSearchKeyword.index = i + 1;
                            dataModelList.add(popularSearchKeyword);
                        }
                    }

                    // The sync time row is added whenever a popular list came back, even when its
                    // keyword list was empty or null.
                    PopularSearchKeywordSyncdateModel PopularSearchKeywordSyncdate = new PopularSearchKeywordSyncdateModel();
                    PopularSearchKeywordSyncdate.syncdate = popularSearchKeywordListModel.bestSearchKeywordSyncTime;

                    dataModelList.add(PopularSearchKeywordSyncdate);
                }

                // Runs after both sections exist, so index 1 holds either the first recent keyword
                // or the config row.
                setAppsearchInfoMessage();

                appSearchListAdapter.setDataList(dataModelList);
                appSearchListAdapter.notifyDataSetChanged();

            }
        });

        serviceTaskRunner.runTask();

    }

    private void setPopularKeywordListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int listSize = listAdapter.getCount();
        for (int i = 0; i < listSize; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += (listView.getDividerHeight() * (listSize - 1));

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Adds AUTOCOMPLETE_SIZE blank TextViews to parent. Each is inflated against parent for its
     * layout params but attached by addView.
     */
    private void initSearchListView(ViewGroup parent) {
        for (int i = 0; i <  AUTOCOMPLETE_SIZE; i++) {
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView view = (TextView) mInflater.inflate(R.layout.appsearch_search_keyword_view, parent, false);
            view.setText("");
            parent.addView(view);
        }
    }

    /**
     * Empty or null text shows the recent and popular list at once. Otherwise two requests run one
     * after the other, for matches starting with and ending with the keyword, and both carry the
     * same timestamp.
     */
    public void autoComplete(final String searchKeyword) {
        this.searchKeyword = searchKeyword;
        try {
            encKeyword = URLEncoder.encode(this.searchKeyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            EbayLog.e("MainOldHeaderLayout", Log.getStackTraceString(e));
        }

        if(!existSearchKeyword()) {
            this.recentlyAndPopularSearchKeywordListView.setVisibility(View.VISIBLE);
            this.searchKeywordView.setVisibility(View.GONE);

        } else {
            // One timestamp for both requests of this call; validateRequestTime later compares the
            // timestamp field of the reply against the last one accepted.
            final long timestamp = (new Date()).getTime();
            gridservice.getAutocomplete(encKeyword, AutoCompleteKeywordTypeEnum.START, AUTOCOMPLETE_SIZE, timestamp, new JsonObjectCallback() {
                ArrayList<AutoCompleteKeywordModel> startWithKeywordList ;
                ArrayList<AutoCompleteKeywordModel> endWithKeywordList ;

                @Override
                public void success(JSONObject response) {
                    // The END request starts only after the START reply arrives, so both lists are
                    // available when the columns are laid out.
                    startWithKeywordList = processAutoCompleteKeywordResult(response);
                    gridservice.getAutocomplete(encKeyword, AutoCompleteKeywordTypeEnum.END, AUTOCOMPLETE_SIZE, timestamp, new JsonObjectCallback() {
                        @Override
                        public void success(JSONObject response) {
                            // The text may have been cleared while the requests were in flight, so
                            // it is checked again before any suggestions are shown.
                            if(!existSearchKeyword()) {
                                recentlyAndPopularSearchKeywordListView.setVisibility(View.VISIBLE);
                                searchKeywordView.setVisibility(View.GONE);
                                return;
                            }

                            // A stale reply stops here, leaving the columns as the newer reply
                            // drew them.
                            if(!validateRequestTime(response)) {
                                return;
                            }

                            endWithKeywordList = processAutoCompleteKeywordResult(response);

                            // With no results in either column, the recent and popular list is
                            // shown again.
                            if(startWithKeywordList.size() <= 0 && endWithKeywordList.size() <= 0) {
                                recentlyAndPopularSearchKeywordListView.setVisibility(View.VISIBLE);
                                searchKeywordView.setVisibility(View.GONE);
                            } else {
                                recentlyAndPopularSearchKeywordListView.setVisibility(View.GONE);
                                searchKeywordView.setVisibility(View.VISIBLE);

                                LinearLayout.LayoutParams proportionLayouParams100 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1);

                                LinearLayout.LayoutParams proportionLayouParams50 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);


                                // A column with results takes weight 1 when the other column is
                                // empty and hidden; when both have results, each takes 0.5 and
                                // they share the width.
                                if(startWithKeywordList.size() == 0 ) {
                                    endSearchKeywordListView.setLayoutParams(proportionLayouParams100);
                                    startSearchKeywordListView.setVisibility(View.GONE);
                                    endSearchKeywordListView.setVisibility(View.VISIBLE);
                                } else if(endWithKeywordList.size() == 0){
                                    startSearchKeywordListView.setLayoutParams(proportionLayouParams100);
                                    startSearchKeywordListView.setVisibility(View.VISIBLE);
                                    endSearchKeywordListView.setVisibility(View.GONE);
                                } else {
                                    startSearchKeywordListView.setLayoutParams(proportionLayouParams50);
                                    endSearchKeywordListView.setLayoutParams(proportionLayouParams50);
                                    startSearchKeywordListView.setVisibility(View.VISIBLE);
                                    endSearchKeywordListView.setVisibility(View.VISIBLE);
                                }

                                // Padding both lists to the same length keeps the rows of the two
                                // columns aligned; with 5 start matches and 2 end matches, the end
                                // list gets 3 extra models.
                                int autocompleteListSize = adjustAutocompleteList(startWithKeywordList, endWithKeywordList);
                                fillAutoCompleteList(startSearchKeywordListView, startWithKeywordList, autocompleteListSize);
                                fillAutoCompleteList(endSearchKeywordListView, endWithKeywordList, autocompleteListSize);
                            }
                        }

                        @Override
                        public void fail(VolleyError error) {
                            if(error.getMessage() != null) {
                                EbayLog.e(LOG_TAG, error.getMessage());
                            }
                        }


                    });

                }
                @Override
                public void fail(VolleyError error) {
                    if(error.getMessage() != null) {
                        EbayLog.e(LOG_TAG, error.getMessage());
                    }
                }
            });
        }

    }

    /**
     * Builds one model per element of the reply's "keywords" array. A missing array or an
     * exception gives an empty list, never null, so callers can call size() directly.
     */
    protected ArrayList<AutoCompleteKeywordModel> processAutoCompleteKeywordResult(JSONObject response) {
        ArrayList<AutoCompleteKeywordModel> list = new ArrayList<>();
        JSONArray keywords = null;
        try {
            keywords = response.optJSONArray("keywords");
            if (keywords != null) {
                for (int i = 0; i < keywords.length(); i++) {
                    list.add(new AutoCompleteKeywordModel(keywords.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            EbayLog.e(LOG_TAG, e.getMessage());
        }
        return list;
    }

    private boolean existSearchKeyword() {
        return searchKeyword != null && searchKeyword.length() != 0;
    }

    private long searchTimeStamp = 0;

    /**
     * Accepts a reply only if its timestamp is strictly greater than the last accepted one, and
     * then records it. Example: replies stamped 2000 then 1500 arrive; 2000 is accepted and 1500
     * is dropped. A missing field reads as 0 through optLong and is never accepted, since
     * searchTimeStamp starts at 0.
     */
    private boolean validateRequestTime(JSONObject response) {
        long reqeustAt = response.optLong("timestamp");
        if(reqeustAt > searchTimeStamp) {
            searchTimeStamp = reqeustAt;
            return true;
        }
        return false;
    }

    /**
     * Wraps every literal, case-sensitive occurrence of the typed text in a colored font tag for
     * Html.fromHtml; with "shoe" typed, "red shoes" becomes "red <font
     * color=#00c6ff>shoe</font>s".
     */
    private String strongfy(String keyword) {
        return keyword.replace(searchKeyword, "<font color=#00c6ff>" + searchKeyword + "</font>");
    }

    /**
     * Rows at or past the list's size are hidden by this call.
     */
    private void fillAutoCompleteList(ViewGroup parent, final ArrayList<AutoCompleteKeywordModel> autoCompleteKeywordModels, int size) {
        // Row i reuses a child made by initSearchListView, so parent must hold at least
        // AUTOCOMPLETE_SIZE children.
        for (int i = 0; i < AUTOCOMPLETE_SIZE; i++) {
            TextView view = (TextView) parent.getChildAt(i);

            if(i < autoCompleteKeywordModels.size()){
                final AutoCompleteKeywordModel model = autoCompleteKeywordModels.get(i);

                // A model with a null or empty keyword hides its row instead of showing a blank
                // entry.
                if(model.keyword  != null && model.keyword.length() > 0){
                    view.setVisibility(View.VISIBLE);
                    view.setText(Html.fromHtml(strongfy(model.keyword)));

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap looks up the header through the activity's injector and
                            // searches for the full suggestion, not the typed text.
                            SrpHeader srpHeader = (SrpHeader) ((BaseActivity) getContext()).getInjector().getInstance(HeaderLayout.class);
                            srpHeader.goSearchResult(model.keyword);
                        }
                    });


                } else {
                    view.setVisibility(View.GONE);
                }


            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Changes the lists passed in: the shorter one is padded with models from the no-argument
     * constructor until both reach the larger size, and that size is returned.
     */
    private int adjustAutocompleteList(ArrayList<AutoCompleteKeywordModel> startWithList, ArrayList<AutoCompleteKeywordModel> endWithList) {
        int max = Math.max(startWithList.size(), endWithList.size());

        while(max > startWithList.size()) {
            startWithList.add(new AutoCompleteKeywordModel());
        }

        while (max > endWithList.size()) {
            endWithList.add(new AutoCompleteKeywordModel());
        }

        return max;
    }


}
