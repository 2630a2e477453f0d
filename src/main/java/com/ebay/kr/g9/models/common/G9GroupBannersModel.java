/*
 * Banner groups together with a map from integer keys to banner lists.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

import java.util.HashMap;
import java.util.List;

public class G9GroupBannersModel extends ListItem {
    public List<G9BannerGroupModel> bannerGroupList;
    public HashMap<Integer, G9BannerListModel> bannerDict;
}
