/*
 * Holds one process-wide theme banner list that one part of the app stores and others read back.
 * The getter returns the same reference that was passed to the setter, or null if nothing has been
 * set yet.
 */
package com.ebay.kr.g9.common.Helper;

import com.ebay.kr.g9.data.gsocial.MainBannerT;

import java.util.ArrayList;

public class ThemeBannerHelper {

    private static final String LOG_TAG = ThemeBannerHelper.class.getSimpleName();

    // 테마배너에 대한 정보를 가지고 있는다.
    private ArrayList<MainBannerT> bannerList;

    private ThemeBannerHelper() {
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    private static class Singleton {

        private static final ThemeBannerHelper INSTANCE = new ThemeBannerHelper();

    }

    public static ThemeBannerHelper getInstance() {

        return Singleton.INSTANCE;

    }

    public void setThemeBannerList(ArrayList<MainBannerT> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<MainBannerT> getThemeBannerList() {
        return this.bannerList;
    }

}
