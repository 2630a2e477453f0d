/*
 * Title row with keyword and encodedKeyword, both null until assigned after construction.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class GmktResultTitleInfo extends ListItem {

    public String keyword;
    public String encodedKeyword;

    public GmktResultTitleInfo() {
    }
}
