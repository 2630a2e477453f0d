/*
 * A service task that builds the home "category all" block from the large categories held by
 * CategoryHelper. It adds a CATEGORY title, a menu list with one entry per category and a 63-unit
 * blank, then completes. Entries follow the map's insertion order, because a LinkedHashMap
 * iterates in that order. An empty map still adds the title, an empty menu and the blank.
 */
package com.ebay.kr.g9.body.home.task;

import android.content.Context;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.common.entity.BlankInfo;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.LinkedHashMap;

public class GetHomeCategoryAllTask extends ServiceTaskBase {
    
    public GetHomeCategoryAllTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        getCategoryAll();
    }

    /** 홈컨텐츠 - 카테고리 전체보기 */
    private void getCategoryAll() {

        CategoryHelper helper = CategoryHelper.getInstance();
        LinkedHashMap<String, ListingCategoryItemInfo> lCategories = helper.getLargeCategoryList();
        MenuListModel menuList = new MenuListModel();

        for (String key : lCategories.keySet()) {

            ListingCategoryItemInfo item = lCategories.get(key);
            // Each entry pairs the category name with a link and with the helper's banner URL for
            // the category's code. The link is getSaiphHostURL plus "/LP/Category/" plus the code,
            // so code 100 gives a link ending in "/LP/Category/100".
            MenuListModel.MenuModel menu = new MenuListModel.MenuModel(
                                        item.Name,
                                        Urls.getInstance().getSaiphHostURL()+"/LP/Category/" + item.Code,
                                        helper.getLCategoryBannerUrl(item.Code));
            menuList.menuList.add(menu);
        }
        
        resultsList.add(new CategoryListTitleModel("CATEGORY"));      
        resultsList.add(menuList);
        resultsList.add(new BlankInfo(63));

        notifyTaskCompleted();
    }
}
