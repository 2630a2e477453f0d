/*
 * Listing model that holds a list of goods groups and a map from string keys to lists of
 * MdGroupInfo.
 */
package com.ebay.kr.g9.display.mall.entity;

import com.ebay.kr.g9.display.data.GoodsGroupInfo;
import com.ebay.kr.g9.display.data.ListingEntity;
import com.ebay.kr.g9.display.data.MdGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PPGoodsList  extends ListingEntity {
    public ArrayList<GoodsGroupInfo> GoodsGroupList;
    public HashMap<String, ArrayList<MdGroupInfo>> MdGroupList;
}
