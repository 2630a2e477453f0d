/*
 * Hosts the mall section as a tabbed fragment. A home URL and an optional parameter map, taken
 * from the fragment arguments or the saved state, decide which listing layout fills the body
 * container and which tab is selected. The tab list and the URL-to-index mapping both depend on
 * the show_mall_sp_tab preference: when it is on, a specialty tab is inserted at position 1 and
 * the brand and search tabs move up by one. A sub-history is seeded with the home URL for back
 * navigation. reload forwards to the current body layout when that layout supports
 * pull-to-refresh.
 */
package com.ebay.kr.g9.display.mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.interfaces.Backwardable;
import com.ebay.kr.g9.activity.interfaces.RefreshViewFragment;
import com.ebay.kr.g9.activity.interfaces.Reloadable;
import com.ebay.kr.g9.activity.interfaces.ViewPagerFragment;
import com.ebay.kr.g9.common.Helper.SharedPreferenceHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.G9ListingLayoutBase;
import com.ebay.kr.g9.display.common.TabMenuFragmentBase;
import com.ebay.kr.g9.display.mall.brand.layout.MallBrandLayout;
import com.ebay.kr.g9.display.mall.brand.layout.MallBrandListingLayout;
import com.ebay.kr.g9.display.mall.main.layout.MallCategoryListingLayout;
import com.ebay.kr.g9.display.mall.main.layout.MallMainListingLayout;
import com.ebay.kr.g9.display.mall.search.layout.MallSearchLayout;
import com.ebay.kr.g9.display.mall.search.layout.MallSearchResultListingLayout;
import com.ebay.kr.g9.display.mall.special.layout.MallSpecialListingLayout;
import com.ebay.kr.g9.layout.container.OnMenuClickListener;
import com.ebay.kr.g9.layout.main.MainSubMenuLayout;

import java.util.ArrayList;
import java.util.Map;

/**
    // 변수 설명
    mainSubMenuLayout = main layout 에 있는 sub menu layout
    rlBody = main layout body

 */
public class MallFragment
        extends TabMenuFragmentBase<MainSubMenuLayout>
        implements Backwardable, RefreshViewFragment, Reloadable, ViewPagerFragment {

    @ViewId(value = R.id.global_sub_menu_layout)
    private MainSubMenuLayout mainSubMenuLayout;
    @ViewId(value = R.id.global_listing_fragment_body)
    private RelativeLayout rlBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated unattached and returned to the framework; binding here fills mainSubMenuLayout
        // and rlBody before onActivityCreated uses them.
        View parent = inflater.inflate(R.layout.global_listing_fragment_layout, container, false);
        ViewBinder.bindTo(this, parent);

        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments, when present, replace the saved state entirely, so a recreated fragment
        // reopens its launch URL. If both are null, the next line throws NullPointerException.
        if(getArguments() != null){
            savedInstanceState = getArguments();
        }

        String homeUrl = savedInstanceState.getString("HOME_URL");
        // History is reset so that the home URL is its only entry before the body is built.
        subHistoryHelper.removeAll();
        subHistoryHelper.add(homeUrl);

        refreshView(savedInstanceState);
    }

    @Override
    public void onShowViewPager() {}

    @Override
    public void onHideViewPager() {}

    @Override
    public void refreshView(Bundle savedInstanceState) {
        // A null bundle leaves the current body and tab untouched. HOME_URL must be present,
        // because getTabMenuIndex calls contains on it.
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString("HOME_URL");
            // PARAMS is optional; when it is absent the map is null and each layout is built
            // without its parameters.
            Map<String, String> params = (Map<String, String>) savedInstanceState.getSerializable("PARAMS");
            int index = getTabMenuIndex(url);

            // Emptied before adding, so the container holds exactly one child, which reload reads
            // as child 0.
            getBodyContainer().removeAllViews();
            getBodyContainer().addView(getBodyLayout(index, url, params));
            initializeTabMenu(url);
        }
    }

    @Override
    public MainSubMenuLayout getTabMenuLayout() {
        return mainSubMenuLayout;
    }

    @Override
    public ArrayList<MenuItem> getTabMenuItems() {
        Urls urls = Urls.getInstance();
        SharedPreferenceHelper helper = new SharedPreferenceHelper(getActivity());
        // Read on every call, so the tab set follows the current preference value. getTabMenuIndex
        // and getBodyLayout read it too and must agree with this order.
        Boolean showSpTab = helper.getMetaInfoBoolean("show_mall_sp_tab", false);

        // List order is the tab index. With the flag on: category 0, specialty 1, brand 2, search
        // 3. With it off: category 0, brand 1, search 2.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        MenuItem mainTab = new MenuItem("카테고리", urls.getHostURL() + "/" + urls.MallMainUrl);
        menuItems.add(mainTab);
        if (showSpTab) {
            MenuItem sptTab = new MenuItem("전문관", urls.getHostURL() + "/" + urls.MallSpecialUrl);
            menuItems.add(sptTab);
        }

        MenuItem brandTab = new MenuItem("브랜드검색", urls.getHostURL() + "/" + urls.MallBrandUrl);
        menuItems.add(brandTab);

        MenuItem searchTab = new MenuItem("상품검색", urls.getHostURL() + "/" + urls.MallSearchUrl);
        menuItems.add(searchTab);

        return menuItems;
    }

    @Override
    public int getTabMenuIndex(String url) {
        SharedPreferenceHelper helper = new SharedPreferenceHelper(getActivity());
        Boolean showSpTab = helper.getMetaInfoBoolean("show_mall_sp_tab", false);

        int index;
        // Matching is by substring, checked from top to bottom. Example with the flag off: a URL
        // containing /Display/Mall/Search skips the first three branches and gets index 2, while a
        // specialty URL reaches the final else and gets 0.
        if (url.contains("/Display/Mall/Main") || url.contains("/Display/Mall/G9Category")) {    //카테고리
            index = 0;
        }
        else if (showSpTab && url.contains("/Display/Mall/Special")) {    //전문관
            index = 1;
        }
        else if (url.contains("/Display/Mall/Brand")) { //브랜드검색
            index = showSpTab ? 2 : 1;
        }
        else if (url.contains("/Display/Mall/Search")) { //상품검색
            index = showSpTab ? 3 : 2;
        }
        else {
            index = 0;
        }

        return index;
    }

    @Override
    public OnMenuClickListener getOnTabMenuClickListener() {
        return super.getOnTabMenuClickListener();
    }

    @Override
    public ViewGroup getBodyContainer() {
        return rlBody;
    }

    /**
     * Chooses the body by URL path rather than by index, so the parameters can configure it;
     * menuIndex is used only when no path matches. Brand and search open their entry screens when
     * brandno or keyword is null or empty, and their result listings otherwise.
     */
    private ViewGroup getBodyLayout(int menuIndex, String url, Map<String, String> params){
        ViewGroup bodyLayout = null;

        if (url.contains("/Display/Mall/Main")) { // 카테고리
            MallMainListingLayout layout = new MallMainListingLayout(getActivity());

            // Missing keys give null values, which are passed to the setters unchanged.
            if(params != null){
                String value = params.get("seq");
                layout.setSeq(value);
            }

            bodyLayout = layout;
        }
        else if (url.contains("/Display/Mall/G9Category")) {
            MallCategoryListingLayout layout = new MallCategoryListingLayout(getActivity());

            if(params != null){
                String value = params.get("category");
                String div = params.get("division");
                String scode = params.get("scode");

                layout.setCategory(value);
                layout.setDivision(div);
                layout.setScode(scode);
            }
            bodyLayout = layout;
        }
        else if (url.contains("/Display/Mall/Special")) { // 전문관
            MallSpecialListingLayout layout = new MallSpecialListingLayout(getActivity());

            if(params != null){
                String value = params.get("seq");
                layout.setSeq(value);
            }

            bodyLayout = layout;
        }
        else if (url.contains("/Display/Mall/Brand")) { //브랜드검색
            String brandno = null;
            if(params != null){
                brandno = params.get("brandno");
            }

            if (TextUtils.isEmpty(brandno)) {
                bodyLayout = new MallBrandLayout(getActivity());
            }
            else {
                MallBrandListingLayout layout = new MallBrandListingLayout(getActivity());
                layout.setBrandno(brandno);
                bodyLayout = layout;
            }
        }
        else if (url.contains("/Display/Mall/Search")){ //상품검색
            String keyword = null;
            if(params != null){
                keyword = params.get("keyword");
            }

            if (TextUtils.isEmpty(keyword)) {
                bodyLayout = new MallSearchLayout(getActivity());
            }
            else {
                MallSearchResultListingLayout layout = new MallSearchResultListingLayout(getActivity());
                layout.setKeyword(keyword);
                bodyLayout = layout;
            }
        }

        // No known path matched, so fall back to the tab-index mapping.
        if (bodyLayout == null) bodyLayout = getBodyLayout(menuIndex);

        return bodyLayout;
    }

    /**
     * Maps a tab index to a new default layout, using the same flag-dependent order as
     * getTabMenuItems. An index outside that range leaves bodyLayout null, and the category layout
     * is used instead.
     */
    @Override
    public ViewGroup getBodyLayout(int menuIndex) {
        G9ListingLayoutBase bodyLayout = null;
        SharedPreferenceHelper helper = new SharedPreferenceHelper(getActivity());

        Boolean showSpTab = helper.getMetaInfoBoolean("show_mall_sp_tab", false);

        if (showSpTab) {
            switch (menuIndex) {
                case 0: bodyLayout = new MallMainListingLayout(getActivity());
                    break;
                case 1: bodyLayout = new MallSpecialListingLayout(getActivity());
                    break;
                case 2: bodyLayout = new MallBrandLayout(getActivity());
                    break;
                case 3: //상품검색
                    bodyLayout = new MallSearchLayout(getActivity());
                    break;
            }
        }
        else {
            switch (menuIndex) {
                case 0: bodyLayout = new MallMainListingLayout(getActivity());
                    break;
                case 1: bodyLayout = new MallBrandLayout(getActivity());
                    break;
                case 2: //상품검색
                    bodyLayout = new MallSearchLayout(getActivity());
                    break;
            }
        }

        if (bodyLayout == null) bodyLayout = new MallMainListingLayout(getActivity()); //기본값은 카테고리

        return bodyLayout;
    }

    /**
     * back and canBack delegate to the sub-history seeded in onActivityCreated.
     */
    @Override
    public void back() {
        subHistoryHelper.back();
    }

    @Override
    public boolean canBack() {
        return subHistoryHelper.canBack();
    }

    @Override
    public void reload() {
        // Only the first child is considered. With an empty container getChildAt returns null,
        // instanceof is false and nothing happens. Layouts that do not implement OnRefreshListener
        // are not reloaded.
        ViewGroup body = (ViewGroup)getBodyContainer().getChildAt(0);
        if(body instanceof SwipeRefreshLayout.OnRefreshListener){
            SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) body;
            listener.onRefresh();
        }
    }

}
