/*
 * Builds the middle-category menu for a large category synchronously from CategoryHelper's cached
 * tree. It adds the e-coupon usage banner first, then a three-column grid menu. The menu starts
 * with a fixed "Today's HOT" entry, lists every child category, marks the one matching the
 * requested middle code and pads the last row with blank items. The raw child list goes into the
 * extra "MiddleCategoryList".
 */
package com.ebay.kr.g9.body.ecoupon.task;

import android.content.Context;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.models.ecoupon.ECouponUtilizeBannerModel;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

public class ECouponCppCategoryMenuSetTask extends ServiceTaskBase {
    private final int COLUMN_MAX_COUNT = 3;
    private String lcode;
    private String selectedMCode;

    public ECouponCppCategoryMenuSetTask(Context context, String lcode, String mcode) {
        super(context);
        this.lcode = lcode;
        this.selectedMCode = mcode;
    }

    public ECouponCppCategoryMenuSetTask(Context context, String lcode, String mcode, int taskId) {
        super(context, taskId);
        this.lcode = lcode;
        this.selectedMCode = mcode;
    }

    /**
     * No network call is made, so the task completes as soon as the list is built.
     */
    public void run() {
        getMCategoryList();
        notifyTaskCompleted();
    }

    private void getMCategoryList() {

        ListingCategoryItemInfo currentCate = CategoryHelper.getInstance().getLargeCategory(lcode);
        // An unknown large category leaves the results empty and puts no extra.
        if( currentCate == null ) {
            return;
        }

        ArrayList<ListingCategoryItemInfo> depth2list = currentCate.childrenList;
        if( depth2list == null ) {
            return;
        }

        // ECouponUtilizeBanner
        ECouponUtilizeBannerModel utilizeBanner = new ECouponUtilizeBannerModel();
        // The banner is added before the menu, so it sits above the grid.
        resultsList.add(utilizeBanner);

        // 카테고리 리스트
        BaseGridMenuInfo menuList = new BaseGridMenuInfo();
        // This first entry has a null code and is selected unless a child matches.
        menuList.menuList.add(new BaseGridMenuInfo.MenuItem("Today's HOT", null));
        menuList.selectedMenuIndex = 0;

        // Indexes start at 1 because the first slot is "Today's HOT".
        int index = 1;
        for (ListingCategoryItemInfo childInfo : depth2list) {

            BaseGridMenuInfo.MenuItem item = new BaseGridMenuInfo.MenuItem(childInfo.Name, childInfo.Code);
            // The reference check also matches when both codes are null; otherwise the codes are
            // compared with equals. If several children match, the last one wins.
            if (childInfo.Code == selectedMCode || (childInfo.Code != null && childInfo.Code.equals(selectedMCode))) {
                menuList.selectedMenuIndex = index;
            }
            menuList.menuList.add(item);
            index++;
        }

        // pad the last row with empty items
        int modulus = menuList.menuList.size() % COLUMN_MAX_COUNT;
        int count = 0;
        if (modulus > 0) {
            count = COLUMN_MAX_COUNT - modulus;
            for (int i = 0; i < count; i++) {
                menuList.menuList.add(new BaseGridMenuInfo.MenuItem());
            }
        }

        menuList.columnCount = COLUMN_MAX_COUNT;
        resultsList.add(menuList);
        putExtra("MiddleCategoryList", depth2list);
    }
}
