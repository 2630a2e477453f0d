/*
 * Home listing row tagged HOME_BRAND_DEAL_SUMMARY that carries brand deal banners. The list starts
 * empty rather than null, so callers can add to it directly.
 */
package com.ebay.kr.g9.display.home.entity;

import com.ebay.kr.g9.data.gsocial.MainBannerT;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.ListingEntityType;

import java.util.ArrayList;

public class HomeBrandDealSummary extends ListingEntity {

    private static final long serialVersionUID = 4123197530627003315L;
    public ArrayList<MainBannerT> brandBannerList = new ArrayList<MainBannerT>();

    public HomeBrandDealSummary() {
        rowType = ListingEntityType.HOME_BRAND_DEAL_SUMMARY;
    }
}
