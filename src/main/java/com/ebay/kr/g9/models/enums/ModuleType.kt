/*
 * Integer codes for page modules. CellType adds each code to its module base of 20000 to build a
 * cell view type, so ITEM_DEFAULT 300 becomes cell type 20300.
 */
package com.ebay.kr.g9.models.enums

class ModuleType {
    companion object {
        @JvmField
        val TAB_MAIN_BIG_BANNER = 0

        @JvmField
        val EVENT_LINE_BANNER = 1

        @JvmField
        var BASIC_BAND_BANNER = 2

        @JvmField
        var BRAND_LOGO = 3

        @JvmField
        var BRAND_BANNER_FOUR_LAYER = 4

        @JvmField
        var BRAND_BANNER_TWO_LAYER = 5

        @JvmField
        var STORY_BANNER = 6

        @JvmField
        var NOTIFICATION_LAYER = 7

        @JvmField
        var COUPON = 8

        @JvmField
        var BRAND = 9

        /**
         * Item, story and gate codes start at 300, after the banner, coupon and brand codes 0 to
         * 9. Adding 20000 gives 20300 to 20311, which stays clear of CellType's 10001 to 10005.
         */
        @JvmField
        var ITEM_DEFAULT = 300

        @JvmField
        var ITEM_FOCUS_HORIZONTAL = 301

        @JvmField
        var ITEM_TILE_6 = 302

        @JvmField
        var ITEM_KEYWORD_TILE_4 = 303

        @JvmField
        var ITEM_STORY_BANNER = 304

        @JvmField
        var ITEM_FOCUS_VERTICAL = 305

        @JvmField
        var STORY_TITLE = 306

        @JvmField
        var STORY_COMBINATION = 307

        @JvmField
        var STORY_CARD = 308

        @JvmField
        var MINI_STORY_CARD = 309

        @JvmField
        var GATE_HORIZONTAL = 310

        @JvmField
        var GATE_VERTICAL = 311
    }
}
