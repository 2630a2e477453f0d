/*
 * One banner group: name, sequence number, type, priority, and a selected flag starting false.
 */
package com.ebay.kr.g9.models.common;

import com.ebay.kr.base.model.ListItem;

public class G9BannerGroupModel extends ListItem {
    public String bannerGroupName;
    public int bannerGroupSeq;
    public String bannerGroupType;
    public int priority;
    public boolean selected = false;
}
