/*
 * ListItem wrapping the list of G9PPSellerGroupClassificationT classification values.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

import java.util.ArrayList;

public class PPSellerGroupClassificationModel extends ListItem {

    public ArrayList<G9PPSellerGroupClassificationT> classificationList;
}
