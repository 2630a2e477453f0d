/*
 * Fixed SDK values: a version string, the log type names for page views and area clicks, and view
 * tag keys. The tag keys are resource ids because View.setTag(int, Object) accepts only app
 * resource ids as keys, so page and area data can sit on a view without clashing with other tags.
 */
package com.ebay.kr.montelena;

import com.ebay.kr.g9.R;

/**
 * 定义一堆常量，用于Montelena SDK内部，格式等
 * 
 * */
public class MontelenaConstants {

    /**
     * SDK版本号
     */
    public static final String SDK_VERSION = "a2.0";

    /**
     * Page and Area 埋点数据类型
     */
    public static class TrackingType {
        public static final String LOG_TYPE_PAGE_VIEW = "pageView";
        public static final String LOG_TYPE_AREA_CLICK = "click";
    }

    /**
     * 与View关联的key
     */
    public static class TagKey {
        public static final int VIEW_TAG_PAGE_ID = R.id.view_tag_page_id;
        public static final int VIEW_TAG_PAGE_PARAMS = R.id.view_tag_page_params;

        public static final int VIEW_TAG_AREA_NAME = R.id.view_tag_area_id;
        public static final int VIEW_TAG_AREA_PARAMS = R.id.view_tag_area_params;

        public static final int VIEW_TAG_TRACKING_POLICY = R.id.view_tag_tracking_policy;
    }
}
