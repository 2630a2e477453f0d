package com.ebay.kr.g9.util

/**
 * Picks the transformation and tint that loadImage applies; None gets neither.
 */
enum class ImageType {
    None, Item, Item_Rounded_Top_Corner, Rounded_Corner, Circle, Circle_Border
}
