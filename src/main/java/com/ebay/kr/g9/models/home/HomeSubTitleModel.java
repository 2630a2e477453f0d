/*
 * ListItem row carrying only a subtitle string.
 */
package com.ebay.kr.g9.models.home;

import com.ebay.kr.base.model.ListItem;

public class HomeSubTitleModel extends ListItem {

    public String subTitle;

}
