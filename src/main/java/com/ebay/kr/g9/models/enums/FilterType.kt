/*
 * Integer codes for filter kinds, running from 0 for an unknown filter to 7 for cashback, with the
 * three category levels 1 to 3 going from large to small.
 */
package com.ebay.kr.g9.models.enums

class FilterType {
    companion object {
        /**
         * 알 수 없음
         */
        @JvmField
        val UNKNOWN = 0

        /**
         * 대 카테고리
         */
        @JvmField
        val LARGE_CATEGORY = 1

        /**
         * 중 카테고리
         */
        @JvmField
        val MIDDLE_CATEGORY = 2

        /**
         * 소 카테고리
         */
        @JvmField
        val SMALL_CATEGORY = 3

        /**
         * 브랜드
         */
        @JvmField
        val BRAND = 4

        /**
         * 몰
         */
        @JvmField
        val MALL = 5

        /**
         * 검색어
         */
        @JvmField
        val SEARCH_QUERY = 6

        /**
         * 캐시백
         */
        @JvmField
        val CASHBACK = 7
    }
}
