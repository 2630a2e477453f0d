/*
 * Base list model for brand-shop rows. It adds a check of whether the current time falls inside a
 * display window given as date and time strings joined by a T.
 */
package com.ebay.kr.g9.body.brandShop;

import com.ebay.kr.base.model.ListItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BrandShopBaseModel extends ListItem {

    /**
     * Each bound arrives as "yyyy-MM-ddTHH:mm:ss" and is split on T and rejoined with a space for
     * SimpleDateFormat. A null or empty bound is open, replaced by a far-past start or a
     * far-future end. Both comparisons are strict, so a current time exactly equal to a bound
     * counts as outside. A parse failure returns false. A non-empty value with no T makes the [1]
     * index throw. Parsing uses the default locale and time zone.
     */
    public boolean dispDateCheck(String startDate, String endDate) {
        DateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        boolean isDisp = true;
        String strStartDate = "1900-01-01 00:00:00";
        String strEndDate = "2099-12-31 23:59:59";

        if (startDate != null && !startDate.isEmpty()) {
            String[] arrStartDate = startDate.split("T");
            strStartDate = arrStartDate[0] + " " + arrStartDate[1];
        }

        if (endDate != null && !endDate.isEmpty()) {
            String[] arrEndDate = endDate.split("T");
            strEndDate = arrEndDate[0] + " " + arrEndDate[1];
        }

        Date curDate = new Date();
        Date fromDate = null;
        Date toDate = null;
        try {
            fromDate = transFormat.parse(strStartDate);
            toDate = transFormat.parse(strEndDate);

            if (curDate.after(fromDate) && curDate.before(toDate)) {
                isDisp = true;
            } else {
                isDisp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            isDisp = false;
        }

        return isDisp;
    }
}
