/*
 * Maps TabMainBigBanner data to the MainBigBannerItem view, the only item type this pager adapter
 * registers with BasePagerAdapter.
 */
package com.ebay.kr.g9.display.common.adapter

import android.content.Context

import com.ebay.kr.g9.display.common.cell.MainBigBannerItem
import com.ebay.kr.g9.models.lifestyle.TabMainBigBanner
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

class MainBigBannerViewPagerCellAdapter(context: Context) : BasePagerAdapter<TabMainBigBanner>(context) {

    override fun initItemViewTypes() {
        addItemViewType(TabMainBigBanner::class.java, MainBigBannerItem::class.java)
    }
}
