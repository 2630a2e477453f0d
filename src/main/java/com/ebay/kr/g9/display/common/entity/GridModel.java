package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.display.data.ItemInfo;

import java.util.List;

/**
 * 다른 List Item과 달리 json을 직접 인자로 받지 않습니다.
 */
public class GridModel extends ListItem {
    /**
     * Fields are filled after construction by the caller, not from JSON here.
     */
    public int total;
    public int curpage;
    public int totalpage;

    public List<Facet> facet;
    public List<ItemInfo> deals;

    public static class Facet {
        public String code;
        public int count;
    }
}
