/*
 * Pairs one StoryBannerCard with a list of ItemCard entries, both filled by Gson from JSON.
 */
package com.ebay.kr.g9.models.lifestyle

import com.ebay.kr.base.model.ListItem
import com.google.gson.annotations.SerializedName

data class  StoryBanner (
    @SerializedName("contents_banner_card") var contentsBannerCard: StoryBannerCard,
    @SerializedName("item_cards") var itemCards: List<ItemCard>
) : ListItem()
