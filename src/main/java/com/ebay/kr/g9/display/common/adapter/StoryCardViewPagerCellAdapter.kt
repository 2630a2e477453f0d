/*
 * Maps ContentsBannerStory data to the StoryCardViewpagerItem view, the only item type this story
 * card pager adapter registers with BasePagerAdapter.
 */
package com.ebay.kr.g9.display.common.adapter

import android.content.Context

import com.ebay.kr.g9.display.common.cell.StoryCardViewpagerItem
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

/**
 * 스토리 카드 뷰 페이저 어댑터
 */
class StoryCardViewPagerCellAdapter(context: Context) : BasePagerAdapter<ContentsBannerStory>(context) {

    override fun initItemViewTypes() {
        addItemViewType(ContentsBannerStory::class.java, StoryCardViewpagerItem::class.java)
    }
}
