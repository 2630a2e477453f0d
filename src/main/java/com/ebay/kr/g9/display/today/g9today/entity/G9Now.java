/*
 * List row wrapping a single string field, now, and no other data.
 */
package com.ebay.kr.g9.display.today.g9today.entity;

import com.ebay.kr.base.model.ListItem;

public class G9Now extends ListItem {
    public String now;
}
