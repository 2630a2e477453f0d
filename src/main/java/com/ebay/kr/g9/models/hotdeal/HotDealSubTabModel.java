/*
 * FacetMenu subtype that adds one field, menu_name, for a hot deal sub tab.
 */
package com.ebay.kr.g9.models.hotdeal;

import com.ebay.kr.g9.models.viewapi.FacetMenu;

public class HotDealSubTabModel extends FacetMenu {

    public String menu_name;
}
