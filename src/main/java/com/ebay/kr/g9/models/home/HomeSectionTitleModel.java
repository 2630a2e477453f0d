/*
 * Section heading row with a title, a URL, an arrow-hiding flag (false by default) and an area
 * code.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

public class HomeSectionTitleModel extends ListItem {

    public String title;
    public String url;
    public boolean hideArrow;

    public String areaCode;
}
