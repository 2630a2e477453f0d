/*
 * Data-free ListItem, so only its type carries meaning in a list.
 */
package com.ebay.kr.g9.models.srp;

import com.ebay.kr.base.model.ListItem;

public class G9BestTitleInfo extends ListItem {

    public G9BestTitleInfo() {
    }
}
