/*
 * One banner: layout id, priority, name, image and link URLs, group and banner sequences.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

public class G9BannerModel extends ListItem {
    public int bannerLayoutId;
    public int priority;
    public String bannerName, bannerImageUrl, bannerLinkUrl;
    public long bannerGroupSeq, bannerSeq;
}
