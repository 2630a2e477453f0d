/*
 * Formats a long with digit grouping and no fraction, e.g. 1234567 to 1,234,567 in a
 * comma-grouping locale.
 */
package com.ebay.kr.util;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String format(long value) {
        DecimalFormat formatter = new DecimalFormat("#,##0");
        return formatter.format(value);
    }

}
