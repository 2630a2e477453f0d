/*
 * Adapts the hot deal header banner to FixedImage, filling imageUrl from the image_url key.
 */
package com.ebay.kr.g9.models.hotdeal

import com.ebay.kr.g9.models.lifestyle.FixedImage
import com.google.gson.annotations.SerializedName

data class HotDealTitleBannerImage(
        @SerializedName("image_url")
        override val imageUrl: String
): FixedImage()
