/*
 * Holds the list of SRPSectionModel sections.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class SRPItemManageModel extends ListItem {

    public ArrayList<SRPSectionModel> sectionModelList;
}
