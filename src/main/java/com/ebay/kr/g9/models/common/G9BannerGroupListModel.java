/*
 * List row wrapping the list of banner groups.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

import java.util.List;

public class G9BannerGroupListModel extends ListItem {
    public List<G9BannerGroupModel> bannerGroupList;
}
