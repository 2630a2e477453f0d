/*
 * List item that holds a list of GlobalGdmcModel entries.
 */
package com.ebay.kr.g9.models.global;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class GlobalGdmcListModel extends ListItem {

    public ArrayList<GlobalGdmcModel> GlobalGdmcList;

}
