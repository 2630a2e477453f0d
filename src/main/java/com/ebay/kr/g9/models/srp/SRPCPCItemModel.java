/*
 * One ad entry with rank, goods number, title, landing and small image URLs, display and click
 * strings, and a preformatted sale price.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class SRPCPCItemModel extends ListItem {

    public int rank;
    public String gdno;
    public String title;
    public String landing;
    public String imgSmall;
    public String dataDisplay;
    public String dataClick;
    public String formattedSalePrice;
}
