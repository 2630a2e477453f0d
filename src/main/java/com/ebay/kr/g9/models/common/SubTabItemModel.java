/*
 * Sub tab entry holding title, selection, link, count, a type code from Type, and index, code,
 * bundle, depth and menu name.
 */
package com.ebay.kr.g9.models.common;

import android.os.Bundle;

import com.ebay.kr.base.model.ListItem;

/**
 * [설명] 스므드 서브 스브 UI 모델입니다.
 */
public class SubTabItemModel extends ListItem {
    /**
     * Type codes 1 to 4; these fields are static but not final.
     */
    public static class Type {
        public static int CATEGORY = 1;
        public static int ADMIN_EXHIBIT = 2;
        public static int ADMIN_CATEGORY = 3;
        public static int ADMIN_LINK = 4;
    }

    public String title;
    public boolean selected = false;
    public String linkUrl;
    public int count;
    /**
     * New instances take the value CATEGORY holds at construction time, which is 1 unless it has
     * been reassigned.
     */
    public int type = Type.CATEGORY;

    public int index;
    public String code;
    public Bundle bundle;
    public int depth;
    public String menu_name;


}
