package com.ebay.kr.g9.activity.main.widget;

import android.os.Bundle;

/**
 * One page of {@link MainPagerAdapter}: the tab title, whether the tab shows a new icon, the
 * fragment class built for the page and the arguments handed to it (HOME_URL).
 */
public class PagerItem {
    public String name;
    public boolean hasNewIcon;
    public String fragmentClassName;
    public Bundle extras;

    public PagerItem(String name, boolean hasNewIcon, String fragmentClassName, Bundle extras) {
        this.name = name;
        this.hasNewIcon = hasNewIcon;
        this.fragmentClassName = fragmentClassName;
        this.extras = extras;
    }
}
