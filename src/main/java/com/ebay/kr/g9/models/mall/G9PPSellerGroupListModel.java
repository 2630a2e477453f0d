/*
 * ListItem wrapping a list of G9PPSellerGroupT seller groups.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class G9PPSellerGroupListModel extends ListItem {

    public ArrayList<G9PPSellerGroupT> PPSellerGroupList;
}
