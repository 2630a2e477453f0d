/*
 * Maps StoryCombination data to the StoryCombinationItem view, the only item type this pager
 * adapter registers with BasePagerAdapter.
 */
package com.ebay.kr.g9.display.common.adapter

import android.content.Context

import com.ebay.kr.g9.display.common.cell.StoryCombinationItem
import com.ebay.kr.g9.models.lifestyle.StoryCombination
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

/**
 * 스토리 조합 뷰 페이저 어댑터
 */
class StoryCombineViewPagerAdapter(context: Context) : BasePagerAdapter<StoryCombination>(context) {

    override fun initItemViewTypes() {
        addItemViewType(StoryCombination::class.java, StoryCombinationItem::class.java)
    }
}
