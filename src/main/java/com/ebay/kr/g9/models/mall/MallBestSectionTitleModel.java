/*
 * Title row for a best section; type holds WEEKLY (1, the default) or REALTIME (2), and both
 * margins start at 0.
 */
package com.ebay.kr.g9.models.mall;

import com.ebay.kr.base.model.ListItem;

public class MallBestSectionTitleModel extends ListItem {

    public static final int WEEKLY = 1;
    public static final int REALTIME = 2;

    public int type = WEEKLY;
    public int topMargin = 0;
    public int bottomMargin = 0;
}
