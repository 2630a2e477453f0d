/*
 * Shows a brand directory in a BrandListView, with a hot-brand header at the top and a footer at
 * the end. Each attach to a window fetches the hot brands into one reused header cell, fetches the
 * brand list, and adds the footer if it is not there yet. The isSearchKorean and searchKeyword
 * fields hold the shared query. The list's click listener sets them on a language switch or a name
 * search and then calls buildList. buildList reads them to choose between the full Korean list,
 * the full English list and a keyword result. Clicking a brand opens that brand's page by URL
 * through Navigator.
 */
package com.ebay.kr.g9.display.global.brand.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.FooterLayout;
import com.ebay.kr.g9.display.common.G9ListingLayoutBase;
import com.ebay.kr.g9.display.common.entity.BrandList;
import com.ebay.kr.g9.display.common.widget.BrandListView;
import com.ebay.kr.g9.display.data.BrandInfo;
import com.ebay.kr.g9.display.global.brand.module.GetGlobalBrandSearchTask;
import com.ebay.kr.g9.display.mall.cell.HotBrandMenuCell;
import com.ebay.kr.g9.display.mall.entity.HotBrandList;
import com.ebay.kr.g9.display.mall.module.GetHotBrandListTask;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalBrandLayout extends G9ListingLayoutBase {

    public GlobalBrandLayout(Context context) {
        super(context);
        initialize();
    }

    public GlobalBrandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public GlobalBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @ViewId(id = R.id.brand_list_view)
    private BrandListView brandListView;

    @Override
    protected void initBasicPageTitle() {
    }


    @Override
    protected void createView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated views become children of this layout, so @ViewId
        // fields such as brandListView can be resolved by the bind below.
        View v = inflater.inflate(R.layout.global_brand_layout, this, true);

        ViewBinder.bindTo(this, v);
    }

    /**
     * brandListView must already be bound when this runs, because the listener is set on it
     * directly.
     */
    protected void initialize() {
        brandListView.setClickEventListener(new BrandListView.ClickEventListener() {

            @Override
            public void onLanguageChange(BrandListView brandListView,
                                         BrandListView.Lang lang) {
                // Switching language clears the keyword, so buildList loads the full list for the
                // new language instead of repeating the old search.
                isSearchKorean = lang == BrandListView.Lang.KOR;
                searchKeyword = "";
                buildList();
            }

            @Override
            public void onBrandSearchByName(BrandListView brandListView,
                                            BrandListView.Lang lang, final String keyword) {
                isSearchKorean = lang == BrandListView.Lang.KOR;
                searchKeyword = keyword;

                buildList();
            }

            @Override
            public void onBrandClick(BrandInfo brandInfo) {

                Urls urls = Urls.getInstance();
                // The URL is the host, the GlobalBrandUrl segment and the brand's brandSeq joined
                // by slashes, so brandSeq 42 ends the URL in "/42".
                String globalBrandUrl = urls.getHostURL() + "/" + urls.GlobalBrandUrl + "/" + brandInfo.brandSeq;

                Navigator.getInstance().go(globalBrandUrl, GlobalBrandLayout.this.getContext());
            }
        });
    }

    /**
     * isSearchKorean starts false and searchKeyword starts null, so the first load on attach takes
     * the empty-keyword branch and fills the English list.
     */
    private boolean isSearchKorean;
    private String searchKeyword;



    @Override
    public View getTopButton() {
        return null;
    }

    @Override
    public View getBackButton() {
        return null;
    }

    @Override
    public void onMoveTop() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public EventBus getDefaultEventBus() {
        return null;
    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public void onShare() {

    }

    @Override
    public String getCurrentUrl() {
        return null;
    }


    /**
     * Every attach loads the hot brands and the list again; the header and footer are added once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildHotBrandList();
        buildList();
        buildListFooter();
    }

    /**
     * These fields keep the header cell and footer across attaches, so re-attaching reuses them
     * instead of stacking new views.
     */
    private HotBrandMenuCell hotBrandCell;
    private boolean hotBrandHeaderAdded;
    private FooterLayout footerLayout;

    protected void buildHotBrandList() {
        if (hotBrandCell == null)
            hotBrandCell = new HotBrandMenuCell(getContext());

        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetHotBrandListTask(getContext(), "o", 0));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> items, HashMap<String, Object> extra) {
                // Anything other than exactly one result leaves the header untouched.
                if (items == null || items.size() != 1)
                    return;

                HotBrandList hotBrandList = (HotBrandList) items.get(0);
                hotBrandCell.setData(hotBrandList);
                // setData runs on every load, but the header is added only once, and only when the
                // list has brands. After that it stays even if a later load returns none.
                if (!hotBrandHeaderAdded && hotBrandList != null && hotBrandList.BrandList != null && hotBrandList.BrandList.size() > 0) {
                    brandListView.addHeaderView(hotBrandCell);
                    hotBrandHeaderAdded = true;
                }
            }
        });
        taskRunner.runTask();
    }

    public void buildList() {
        // The query is captured here, so the callback fills the list that matches this request
        // even if the fields change before the response arrives.
        final String keyword = searchKeyword;
        final boolean korean = isSearchKorean;
        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetGlobalBrandSearchTask(getContext(), searchKeyword, isSearchKorean));
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {

            @Override
            public void allCompleted(ArrayList<ListItem> items,
                                     HashMap<String, Object> extra) {
                // The brand list is read from the extra map under "BrandList", not from items; if
                // it is null, the view keeps what it already shows.
                BrandList brandList = (BrandList) extra.get("BrandList");

                if (brandList != null) {
                    // 검색어가 없으면,
                    if (org.apache.commons.lang3.StringUtils.isEmpty(keyword)) {
                        if (korean) {
                            brandListView.setKoreanBrandList(brandList);
                        } else {
                            brandListView.setEnglishBrandList(brandList);
                        }
                    } else {
                        // With a keyword, the result is shown as a search result for that keyword;
                        // the language only shaped the request.
                        brandListView.setBrandListBySearchKeyword(keyword, brandList);
                    }
                }

            }
        });
        taskRunner.runTask();
    }

    protected void buildListFooter() {
        // The footer is created and added only on the first attach.
        if (footerLayout != null)
            return;
        footerLayout = new FooterLayout(getContext());
        brandListView.addFooterView(footerLayout);
    }

}
