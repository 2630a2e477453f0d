package com.ebay.kr.g9.activity.interfaces;

/**
 * @description 뷰페이저 표시/숨김 처리를 위한 인터페이스
 */
public interface ViewPagerFragment {
    /**
     * Bundle keys with the same strings as the WebFragmentBase keys and the HOME_URL extra read by
     * the LP activities.
     */
    final static String HOME_URL = "HOME_URL";
    final static String PARAMS = "PARAMS";

    void onShowViewPager();

    void onHideViewPager();
}
