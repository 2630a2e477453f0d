/*
 * Result of adding a recent search keyword, reduced to one success flag.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class AddRecentlySearchKeywordResponseModel extends ListItem {

    public boolean isSuccess;
}
