package com.ebay.kr.g9.models.enums

/**
 * View type numbers in two bands: non-module cells are 10000 plus a small offset (10001 to 10005),
 * and module cells are 20000 plus the ModuleType value. Example: ITEM_DEFAULT 300 gives 20300, and
 * TAB_MAIN_BIG_BANNER 0 gives 20000. The bands stay apart only while offsets stay below 10000.
 */
class CellType {
    /**
     * Fields are set once, in declaration order, when the companion is initialised. Each base must
     * be declared above the values that add to it. Reassigning a base or a ModuleType var
     * afterwards does not change values already computed.
     */
    companion object {
        /**
         * 모듈이 아닌 항목들의 Type 값 추가를 위한 시작 지점 (10000 부터)
         */
        @JvmField
        var ADD_CELL_TYPE_VALUE = 10000

        /**
         * 네비게이션 원형 메뉴 셀
         */
        @JvmField
        val NAVIGATION_IMAGE = ADD_CELL_TYPE_VALUE + 1

        /**
         * 네비게이션 2줄 카테고리 셀
         */
        @JvmField
        val NAVIGATION_HORIZONTAL = ADD_CELL_TYPE_VALUE + 2

        /**
         * 네비게이션 2줄 그리드 셀
         */
        @JvmField
        val NAVIGATION_GRID = ADD_CELL_TYPE_VALUE + 3

        /**
         * (기본) 모듈 프로모션 셀 한줄 그리드
         */
        @JvmField
        val PROMOTION_BASIC = ADD_CELL_TYPE_VALUE + 4

        /**
         * (확장) 모듈 프로모션 셀 다섯줄 그리드
         */
        @JvmField
        val PROMOTION_EXTENDED = ADD_CELL_TYPE_VALUE + 5

        /**
         * 모듈 Type 값 추가를 위한 시작 지점 (20000 부터)
         */
        @JvmField
        var ADD_MODULE_CELL_TYPE_VALUE = 20000

        /**
         * 탭 메인 빅 배너 모듈 셀
         */
        @JvmField
        val TAB_MAIN_BIG_BANNER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.TAB_MAIN_BIG_BANNER

        /**
         * 브랜드 로고 모듈 셀
         */
        @JvmField
        val BRAND_LOGO_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.BRAND_LOGO

        /**
         * 브랜드 배너 2레이어 모듈 셀
         */
        @JvmField
        val BRAND_BANNER_TWO_LAYER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.BRAND_BANNER_TWO_LAYER

        /**
         * 브랜드 배너 4레이어 모듈 셀
         */
        @JvmField
        val BRAND_BANNER_FOUR_LAYER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.BRAND_BANNER_FOUR_LAYER

        /**
         * 알림 레이어 모듈 셀
         */
        @JvmField
        val NOTIFICATION_LAYER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.NOTIFICATION_LAYER

        /**
         * 쿠폰 모듈 셀
         */
        @JvmField
        val COUPON_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.COUPON

        /**
         * 브랜드 모듈 셀
         */
        @JvmField
        val BRAND_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.BRAND

        /**
         * 스토리 배너 모듈 셀
         */
        @JvmField
        val STORY_BANNER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.STORY_BANNER

        /**
         * 기본 띠배너 모듈 셀
         */
        @JvmField
        val BASIC_BAND_BANNER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.BASIC_BAND_BANNER

        /**
         * 기본 상품 모듈 셀
         */
        @JvmField
        val ITEM_DEFAULT_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_DEFAULT

        /**
         * 상품 수평 스크롤 모듈 셀
         */
        @JvmField
        val ITEM_FOCUS_HORIZONTAL_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_FOCUS_HORIZONTAL

        /**
         * 상품 4열 그리드 모듈 셀
         */
        @JvmField
        val ITEM_KEYWORD_TILE_4_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_KEYWORD_TILE_4

        /**
         * 상품 6열 그리드 모듈 셀
         */
        @JvmField
        val ITEM_TILE_6_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_TILE_6

        /**
         * 상품 스토리 배너 모듈 셀
         */
        @JvmField
        val ITEM_STORY_BANNER_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_STORY_BANNER

        /**
         * 상품 수직 모듈 셀
         */
        @JvmField
        val ITEM_FOCUS_VERTICAL_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.ITEM_FOCUS_VERTICAL

        /**
         * 스토리 타이틀 모듈 셀
         */
        @JvmField
        val STORY_TITLE_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.STORY_TITLE

        /**
         * 스토리 콤비네이션 셀
         */
        @JvmField
        val STORY_COMBINATION_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.STORY_COMBINATION

        /**
         * 스토리 카드 모듈 셀
         */
        @JvmField
        val STORY_CARD_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.STORY_CARD

        /**
         * 미니 스토리 카드 모듈 셀
         */
        @JvmField
        val MINI_STORY_CARD_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.MINI_STORY_CARD

        /**
         * 수평 관문 모듈 셀
         */
        @JvmField
        val GATE_HORIZONTAL_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.GATE_HORIZONTAL

        /**
         * 수직 관문 모듈 셀
         */
        @JvmField
        val GATE_VERTICAL_MODULE = ADD_MODULE_CELL_TYPE_VALUE + ModuleType.GATE_VERTICAL
    }

    /**
     * CellType SERVER key
     */
    object SERVER {
        /**
         * 네비게이션 원형 메뉴 셀
         */
        @JvmField
        val NAVIGATION_IMAGE_MODULE = 0

        /**
         * 네비게이션 2줄 카테고리 셀
         */
        @JvmField
        val NAVIGATION_HORIZONTAL_MODULE = 1

        /**
         * 네비게이션 그리드 셀
         */
        @JvmField
        val NAVIGATION_GRID_MODULE = 2

        /**
         * 기본 프로모션
         */
        @JvmField
        val PROMOTION_BASIC = "PROMOTION_BASIC"

        /**
         * 확장형 프로모션
         */
        @JvmField
        val PROMOTION_EXTENDED = "PROMOTION_EXTENDED"
    }
}
