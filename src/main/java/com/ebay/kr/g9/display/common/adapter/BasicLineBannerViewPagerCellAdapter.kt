/*
 * Maps BasicBandBanner data to the BasicLineBannerItem view, the only item type this pager adapter
 * registers with BasePagerAdapter.
 */
package com.ebay.kr.g9.display.common.adapter

import android.content.Context

import com.ebay.kr.g9.display.common.cell.BasicLineBannerItem
import com.ebay.kr.g9.models.lifestyle.BasicBandBanner
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

/**
 * 밴드 배너 셀 목록 어댑터
 */
class BasicLineBannerViewPagerCellAdapter(context: Context) : BasePagerAdapter<BasicBandBanner>(context) {

    override fun initItemViewTypes() {
        addItemViewType(BasicBandBanner::class.java, BasicLineBannerItem::class.java)
    }
}
