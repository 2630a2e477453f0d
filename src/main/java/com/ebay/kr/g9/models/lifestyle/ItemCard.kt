package com.ebay.kr.g9.models.lifestyle

import android.text.TextUtils
import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

/**
 * Item card for the lifestyle list, filled from JSON by the SerializedName keys. selectedType has
 * no key, so it is set in the app, with -1 as its default. As a data class, equals and hashCode
 * use every constructor field, selectedType included, so changing any var changes equality.
 * getGoodsName picks the shown name in this order: when isDisplayDescription is true,
 * itemDescription replaces the name entirely. Otherwise an empty or null brandName gives itemName
 * alone. Any other brandName is joined to itemName with one space, so brand "A" and item "Shirt"
 * give "A Shirt".
 */
data class ItemCard(
    /**
     * 순위 노출결정
     */
    @SerializedName("is_display_rank")
    var isDisplayRank: Boolean,
    /**
     * 아이템 description 노출결정
     */
    @SerializedName("is_display_description")
    var isDisplayDescription: Boolean,
    /**
     * 찜   하트 노출결정
     */
    @SerializedName("is_display_favorite")
    var isDisplayFavorite: Boolean,
    /**
     * 판매수 노출결정
     */
    @SerializedName("is_display_sold_quantity")
    var isDisplaySoldQuantity: Boolean,
    /**
     * 스토어 링크 노출결정
     */
    @SerializedName("is_display_store_link")
    var isDisplayStoreLink: Boolean,
    /**
     * 스토어 프로모션 링크 노출결정
     */
    @SerializedName("is_display_promotion_link")
    var isDisplayPromotionLink: Boolean,
    /**
     * 순위
     */
    @SerializedName("rank")
    var rank: Int,
    /**
     * 아이템 아이디
     */
    @SerializedName("item_no")
    var itemNo: String,
    /**
     * 아이템(썸네일) 이미지 URL
     */
    @SerializedName("item_image_url")
    var itemImageUrl: String,
    /**
     * 기본 이미지
     */
    @SerializedName("no_image_url")
    var noImageUrl: String,
    /**
     * 표기 명
     */
    @SerializedName("display_name")
    var displayName: String,
    /**
     * 아이템 이름
     */
    @SerializedName("item_name")
    var itemName: String,

    /**
     * 브랜드 명
     */
    @SerializedName("brand_name")
    var brandName: String,
    /**
     * 아이템 description
     */
    @SerializedName("item_description")
    var itemDescription: String,
    /**
     * 변동가격 여부
     */
    @SerializedName("is_range_price")
    var isRangePrice: Boolean,
    /**
     * 포맷팅 된 할인율
     */
    @SerializedName("formatted_discount_rate")
    var formattedDiscountRate: String,
    /**
     * 포맷팅 된 가격
     */
    @SerializedName("formatted_price")
    var formattedPrice: String,
    /**
     * 포맷팅 된 정가
     */
    @SerializedName("formatted_original_price")
    var formattedOriginalPrice: String,
    /**
     * 포맷팅 된 최저가
     */
    @SerializedName("formatted_price_min")
    var formattedPriceMin: String,
    /**
     * 포맷팅 된 최고가
     */
    @SerializedName("formatted_price_max")
    var formattedPriceMax: String,
    /**
     * 상품 판매 종료
     */
    @SerializedName("is_sold_out")
    var isSoldOut: Boolean,
    /**
     * 판매 수량 : 포맷팅된 값
     */
    @SerializedName("formatted_sold_quantity")
    var formattedSoldQuantity: String,
    /**
     * 즐겨찾기 수량
     */
    @SerializedName("favorite_count")
    var favoriteCount: Int,
    /**
     * 즐겨찾기 수량 :포맷팅된 값
     */
    @SerializedName("formatted_favorite_count")
    var formattedFavoriteCount: String,

    /**
     * 프로모션 링크
     */
    @SerializedName("promotion_link")
    var promotionLink: PromotionLink,
    /**
     * 스토어 링크
     */
    @SerializedName("store_link")
    var storeLink: StoreLink,
    /**
     * 배지 리스트
     */
    @SerializedName("badge_list")
    var badgeList: MutableList<Badge>,

    /**
     * 표현 방식 타입
     */
    @SerializedName("display_type")
    var displayType: Int,

    @SerializedName("big_smile_flag")
    var bigSmileFlag: BigSmileFlag,

    /**
     * 선택된 타입
     */
    var selectedType : Int = -1
): ListItem() {

    /**
     * 상품명 표시로직
     */
    val goodsName: String
        get() = if (isDisplayDescription) itemDescription else if (TextUtils.isEmpty(brandName)) itemName else "$brandName $itemName"


}
