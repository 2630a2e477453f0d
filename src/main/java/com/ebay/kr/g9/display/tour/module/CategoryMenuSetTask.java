/*
 * Builds one grid menu for a large category synchronously. It has a fixed first entry followed by
 * one entry per child category from CategoryHelper, laid out with three columns. run signals
 * completion right after building, and nothing is added when the category has no children list.
 */
package com.ebay.kr.g9.display.tour.module;

import android.content.Context;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.ArrayList;

/**
 * 메인 메뉴 카테고리 설정을 함
 */
public class CategoryMenuSetTask extends ServiceTaskBase {

    private String lcode = "";

    public CategoryMenuSetTask(Context context, String lcode) {
        super(context);
        this.lcode = lcode;
    }

    public CategoryMenuSetTask(Context context, String lcode, int grid) {
        super(context);
        this.lcode = lcode;
    }

    @Override
    public void run() {
        getMCategoryList();
        notifyTaskCompleted();
    }

    /**
     * 카테고리 메뉴 리스트 생성
     */
    private void getMCategoryList() {
        // 1 Depth카테고리 불러오기
        ArrayList<ListingCategoryItemInfo> childrenList = CategoryHelper.getInstance().getLargeCategory(lcode).childrenList;
        // A non-null list clears earlier results first, so running again replaces the menu instead
        // of appending a second one.
        if (childrenList != null) {
            // 초기화
            resultsList.clear();
            // 추가
            BaseGridMenuInfo mainMainMenu = new BaseGridMenuInfo();
            // The fixed entry always comes first; for example, four child categories give five
            // menu entries.
            mainMainMenu.menuList.add(new BaseGridMenuInfo.MenuItem("항공권", "mair", true));
            // 2 Depth만큼 리스트 생성
            for (ListingCategoryItemInfo item : childrenList) {
                mainMainMenu.menuList.add(new BaseGridMenuInfo.MenuItem(item.Name, item.Code));
            }

            mainMainMenu.columnCount = 3;

            addItem(mainMainMenu);
        }
    }
}
