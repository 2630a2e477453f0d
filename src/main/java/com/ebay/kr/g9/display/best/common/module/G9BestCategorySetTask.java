/*
 * Builds the category picker for the best listing as one grid menu of ten entries: seven large
 * categories whose names are looked up through CategoryHelper, plus two fixed service entries
 * after a first entry with an empty code. The entry whose code equals the given tab is marked as
 * selected. run does the work synchronously, filling the base class's results and then signalling
 * completion.
 */
package com.ebay.kr.g9.display.best.common.module;

import android.content.Context;

import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo;
import com.ebay.kr.g9.display.common.entity.BaseGridMenuInfo.MenuItem;
import com.ebay.kr.g9.display.common.entity.ListingCategoryItemInfo;
import com.ebay.kr.g9.support.list.ServiceTaskBase;

import java.util.LinkedHashMap;

/**
 * <pre>
 * @class G9BestCategorySetTask
 * @description 카테고리 목록을 반환한다.
 */
public class G9BestCategorySetTask extends ServiceTaskBase {

    /** 선택된 카테고리 코드 */
    private String tab;
    
   /**
    * @description 기본 생성자
    */
    public G9BestCategorySetTask(Context ctx, String tab){
        super(ctx);
        
        // Compared by equals with each menu code, so a null or unknown tab matches no entry.
        this.tab = tab;
    }
    
    @Override
    public void run() {
        getBestCategoryList();
    }
    
    /**
     * <pre>
     * @method getBestCategoryList
     * @description 베스트카테고리 목록을 만든다.
     */
    private void getBestCategoryList(){
        
        // Cleared first so that a repeated run does not append a second grid.
        resultsList.clear();
        
        LinkedHashMap<String, ListingCategoryItemInfo> categoryList = CategoryHelper.getInstance().getLargeCategoryList();
        
        // With no category list nothing is added, but completion is still reported below.
        if( categoryList != null ){
            
            BaseGridMenuInfo gridInfo = new BaseGridMenuInfo();
            gridInfo.menuList.add( new MenuItem( "전체", "" ));
            
            // Names come from the helper's map and codes are fixed; the order of these adds is the
            // order the selection index counts in.
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000076").Name, "400000076" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000077").Name, "400000077" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000078").Name, "400000078" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000079").Name, "400000079" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000080").Name, "400000080" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000082").Name, "400000082" ));
            gridInfo.menuList.add( new MenuItem( categoryList.get("400000081").Name, "400000081" ));
            gridInfo.menuList.add( new MenuItem( "해외직구", "GB" ));
            gridInfo.menuList.add( new MenuItem( "백화점/몰", "PP" ));
            
            gridInfo.columnCount = 4;
            
            //선택된 항목
            int index = 0;
            // Finds the position of the tab code: for tab "GB" the loop stops at 8, and when
            // nothing matches, index ends at 10, one past the last entry.
            for (BaseGridMenuInfo.MenuItem item : gridInfo.menuList)
            {
            	if (item.code.equals(tab)) break;
            	index++;
            }
            
            gridInfo.selectedMenuIndex	= index;
            addItem( gridInfo );
        }
        
        // Called on both paths, so waiting code is released even when nothing was added.
        notifyTaskCompleted();
    }
}
