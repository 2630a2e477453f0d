/*
 * One classification value with its sequence number and display priority.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

public class G9PPSellerGroupClassificationT extends ListItem {

    public int Priority;
    public int Seq;
    public String ClassValue;
}
