package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.data.gsocial.MainBannerT;

import java.util.ArrayList;

/**
 * 테마배너 정보
 *
 */
public class ThemeBannerModel extends ListItem {
    /**
     * 배너 목록
     */
    public ArrayList<MainBannerT> ThemeBannerList;
}
