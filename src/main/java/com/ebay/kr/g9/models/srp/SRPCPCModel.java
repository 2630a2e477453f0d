/*
 * Ad block with a display flag, keyword, ad count, popup button flag, display position and a list
 * of SRPCPCItemModel ads.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class SRPCPCModel extends ListItem {

    public boolean display;
    public String keyword;
    public int adsCount;
    public boolean showPopupbutton;
    public int displayPosition;
    public ArrayList<SRPCPCItemModel> ads;
}
