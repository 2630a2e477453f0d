/*
 * Carries no data, so an instance conveys only its type within a ListItem list.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

public class HomeSearchBarModel extends ListItem {

    public HomeSearchBarModel() {

    }
}
