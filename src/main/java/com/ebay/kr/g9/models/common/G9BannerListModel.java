/*
 * Titled list of banners, carried as one list row.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class G9BannerListModel extends ListItem {
    public String bannerListTitle;
    public ArrayList<G9BannerModel> bannerList;
}
