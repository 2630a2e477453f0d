/*
 * Holds a brand-name lookup response as a list of brand sequence-number and name pairs.
 */
package com.ebay.kr.g9.display.searchDetailLayer.entity;

import java.util.List;

public class BrandListModel {
    public List<G9BrandNameT> brandModelList;

    public class G9BrandNameT {
        public long BrandSeq;
        public String BrandName;
    }
}
