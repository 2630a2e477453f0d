/*
 * Maps ContentsBrandCard data to the ContentsBannerCardItem view, the only item type this pager
 * adapter registers with BasePagerAdapter.
 */
package com.ebay.kr.g9.display.common.adapter

import android.content.Context

import com.ebay.kr.g9.display.common.cell.ContentsBannerCardItem
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

class ContentsBannerCardViewPagerAdapter(context: Context) : BasePagerAdapter<ContentsBrandCard>(context) {

    override fun initItemViewTypes() {
        addItemViewType(ContentsBrandCard::class.java, ContentsBannerCardItem::class.java)
    }
}
