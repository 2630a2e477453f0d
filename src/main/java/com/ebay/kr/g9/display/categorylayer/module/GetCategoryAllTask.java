/*
 * Builds the category section of a list. It reads the large-category map from the shared
 * CategoryHelper singleton and turns each entry into a menu entry with a name, a listing link and
 * a banner URL. It then hands a title row and the filled menu to the task base and signals
 * completion. All of this runs synchronously inside run(), so both items are added before
 * notifyTaskCompleted is called.
 */
package com.ebay.kr.g9.display.categorylayer.module;

import android.content.Context;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.categorylayer.entity.CategoryListTitleModel;
import com.ebay.kr.g9.display.categorylayer.entity.MenuListModel;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.LinkedHashMap;

/**
 * [카테고리 영역] 카테고리 가져오기
 */

public class GetCategoryAllTask extends ServiceTaskBase {
    public GetCategoryAllTask(Context context) {
        super(context);
    }

    @Override
    public void run()  {
        getCategoryAll();
    }


    private void getCategoryAll()
    {
        CategoryHelper categoryHelper = CategoryHelper.getInstance();

        //Columned Category menu set
        LinkedHashMap<String, ListingCategoryItemInfo> categoryNodeList = categoryHelper.getLargeCategoryList();

        MenuListModel MenuListModel = new MenuListModel();
        // Iterating the keys of a LinkedHashMap keeps the helper's insertion order in the menu. An
        // empty map still produces the title row and an empty menu.
        for (String categoryCode : categoryNodeList.keySet() )
        {
            ListingCategoryItemInfo categoryItemInfo = categoryNodeList.get(categoryCode);
            // The link is the host URL followed by "/LP/Category/" and the category code. The
            // banner is looked up by the same code, and the last argument is passed through as a
            // fixed string.
            MenuListModel.MenuModel MenuModel = new MenuListModel.MenuModel(
                    categoryItemInfo.Name,
                    Urls.getInstance().getSaiphHostURL() + "/LP/Category/" + categoryItemInfo.Code,
                    categoryHelper.getLCategoryBannerUrl(categoryItemInfo.Code),
                    "300000122"
            );

            MenuListModel.menuList.add(MenuModel);
        }

        // The title is added before the menu so it is listed above it.
        addItem(new CategoryListTitleModel("CATEGORY"));
        addItem(MenuListModel);

        notifyTaskCompleted();
    }
}
