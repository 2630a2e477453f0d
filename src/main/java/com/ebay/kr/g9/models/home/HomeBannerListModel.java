/*
 * Wraps a list of HomeBannerModel entries as a single ListItem row.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class HomeBannerListModel extends ListItem {

    public List<HomeBannerModel> bannerList;
}
