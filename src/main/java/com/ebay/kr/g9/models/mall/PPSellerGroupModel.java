/*
 * ListItem wrapping a list of G9PPSellerGroupT groups under SellerGroupList.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class PPSellerGroupModel extends ListItem {

    public ArrayList<G9PPSellerGroupT> SellerGroupList;
}
