/*
 * A single listing row that groups banners, typed BANNER_SET; bannerList starts empty.
 */
package com.ebay.kr.g9.display.data;

import java.util.ArrayList;

/**
 * 간판 Set
 */
public class BannerSet extends ListingEntity {
	private static final long serialVersionUID = -3994809138033653577L;
    public ArrayList<BannerInfo> bannerList = new ArrayList<>();

    public BannerSet() {
        rowType = ListingEntityType.BANNER_SET;
    }
}
