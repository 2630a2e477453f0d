/*
 * Row holding a keyword and its encoded form, both given at construction.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class GmktResultMoreInfo extends ListItem {

    public String keyword;
    public String encodedKeyword;

    /**
     * Stores both strings as given, without encoding keyword or checking that the two match.
     */
    public GmktResultMoreInfo(String keyword, String encodedKeyword) {
        this.keyword = keyword;
        this.encodedKeyword = encodedKeyword;
    }
}
