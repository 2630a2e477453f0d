/*
 * Titled section of SRPItemModel results for a keyword.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class SRPItemListModel extends ListItem {

    public String keyword;
    public String sectionTitle;
    public ArrayList<SRPItemModel> items;
}
