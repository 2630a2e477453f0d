/*
 * List item that wraps a list of MainBannerT banners in BannerList.
 */
package com.ebay.kr.g9.data.gsocial;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class MainBannerModel extends ListItem {
    public ArrayList<MainBannerT> BannerList;
}
