/*
 * Abstract fragment that fills a MenuBar from the tab items a subclass supplies and selects the
 * tab for a URL. On a tab click it logs a tracking event, resets the sub-history to that tab's URL
 * and swaps the tab's layout into the body container. subHistoryHelper is created in
 * onActivityCreated, so clicks must come after that point. The click index is used against
 * getTabMenuItems, so that list must stay in the order the menus were added.
 */
package com.ebay.kr.g9.display.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.base.BaseFragment;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.layout.container.MenuBar;
import com.ebay.kr.g9.layout.container.OnMenuClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class TabMenuFragmentBase<T extends MenuBar> extends BaseFragment
{
    private static final String LOG_TAG = "TabMenuFragmentBase";

    protected HistoryHelper subHistoryHelper;

    public abstract T getTabMenuLayout();

    public abstract ViewGroup getBodyContainer();

    /**
     * The index returned here is passed to setSelectMenu.
     */
    public abstract int getTabMenuIndex(String url);

    public abstract ViewGroup getBodyLayout(int index);

    /**
     * Read both when building the bar and on each click, so its order and size must match the
     * menus added.
     */
    public abstract ArrayList<MenuItem> getTabMenuItems();


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Built here, once the fragment has a context; the click listener depends on it.
        subHistoryHelper = new HistoryHelper(this.getContext());
    }

    public void initializeTabMenu(String currentUrl)
    {
        T tabMenu = getTabMenuLayout();
        ArrayList<MenuItem> menuItems = getTabMenuItems();

        if (tabMenu != null)
        {
            OnMenuClickListener tabMenuClickListener = getOnTabMenuClickListener();
            if (tabMenuClickListener != null)
            {
                tabMenu.setOnMenuClickListener(tabMenuClickListener);
            }

            int currentMenuIndex = getTabMenuIndex(currentUrl);
            // Menus are added only when the bar is empty, so a repeat call keeps the existing
            // menus. The bar is hidden after filling.
            if (menuItems != null && tabMenu != null && tabMenu.getMenuCount() == 0)
            {
                tabMenu.clearMenus();

                for (MenuItem menuItem : menuItems)
                {
                    tabMenu.addMenu(menuItem.title, menuItem.url);
                }

                tabMenu.hide();
                tabMenu.setSelectMenu(currentMenuIndex);
            }
            else
            {
                // Reached when the bar already has menus or the items are null; only the selection
                // is updated.
                tabMenu.setSelectMenu(getTabMenuIndex(currentUrl));
            }
        }
    }

    public OnMenuClickListener getOnTabMenuClickListener()
    {
        return new OnMenuClickListener()
        {
            @Override
            public void onClick(int index, View v)
            {
                EbayLog.d(LOG_TAG, "current => " + getClass().getSimpleName() + " index = " + index);

                // An index outside the current item list throws IndexOutOfBoundsException.
                String url = TabMenuFragmentBase.this.getTabMenuItems().get(index).url;
                EbayLog.d(LOG_TAG, " url = " + url);

                pdsClickLogging(url);

                // Clearing before adding leaves the sub-history holding only this tab's URL.
                subHistoryHelper.removeAll();
                subHistoryHelper.add(url);

                ViewGroup container = TabMenuFragmentBase.this.getBodyLayout(index);
                ViewGroup pagerContainer = TabMenuFragmentBase.this.getBodyContainer();

                // If either view is null, the body is left as it was, but logging and history have
                // already run.
                if (pagerContainer != null && container != null)
                {
                    // Removing first detaches the previous body, so the same layout can be added
                    // again on a later click without a parent conflict.
                    pagerContainer.removeAllViews();
                    pagerContainer.addView(container);
                }
            }
        };
    }

    public HistoryHelper getSubHistoryHelper() {
        return subHistoryHelper;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing fragment to be created.
     */
    public class MenuItem
    {
        public MenuItem(String title, String url)
        {
            this.title = title;
            this.url = url;
        }

        public String title;
        public String url;
    }

    /**
     * Compares url against each listed Urls path in turn and sends one click event with that
     * entry's code for the first match. A URL not in the list sends nothing, and a null url
     * throws.
     */
    protected void pdsClickLogging(String url)
    {
        Urls urls = Urls.getInstance();
        if (url.equals(Urls.getUrlFromPath(urls.HotDealBestUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000008", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.RealTimeBestUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000009", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.GlobalMainUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000011", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.GlobalSpecialUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000012", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.GlobalBrandUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000013", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.GlobalSearchUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000014", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.MallMainUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000016", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.MallSpecialUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000017", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.MallBrandUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000018", "link", (JSONObject) null);
        }
        else if (url.equals(Urls.getUrlFromPath(urls.MallSearchUrl)))
        {
            PdsTrackerWrapper.sendPdsTrackerLog(url, "click", "300000019", "link", (JSONObject) null);
        }
    }
}
