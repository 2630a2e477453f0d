/*
 * Groups ThemeT entries by day, where each ThemeByDay holds a date string and that day's theme
 * list.
 */
package com.ebay.kr.g9.models.hotdeal;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.data.gsocial.ThemeT;

import java.util.ArrayList;

public class DealHistoryModel extends ListItem {

    /**
     * Static nested, so instances exist without an enclosing DealHistoryModel.
     */
    public static class ThemeByDay {
        public String ThemeDate;
        public ArrayList<ThemeT> ThemeList;
    }

    public ArrayList<ThemeByDay> ThemeByDayList;
}
