/*
 * Wraps a single BrandItem holding a brand's names, logo and background image URLs, sequence
 * string, two use flags and a reference number.
 */
package com.ebay.kr.g9.display.common.entity;

import com.ebay.kr.base.model.ListItem;

public class G9BrandModel extends ListItem {

    public BrandItem G9Brand;

    public static class BrandItem {

        public String BrandBgImageUrl;

        public String BrandEngName;

        public String BrandLogoImageUrl;

        public String BrandName;
        
        public String BrandSeq;

        public boolean BrandPageUseYN;

        public boolean UseYN;

        public int RefBrandNo;
    }
}
