/*
 * Brand shop banner row: shop name, logo URL, brand group sequence, a bottomLine flag and keyword.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class SRPBrandShopBannerInfo extends ListItem {

    public String BrandShopName;
    public String BrandShopLogoImageUrl;
    public int BrandGroupSeq;
    public boolean bottomLine;
    public String keyword;
}
