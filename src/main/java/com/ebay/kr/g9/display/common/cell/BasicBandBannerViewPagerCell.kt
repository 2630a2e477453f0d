/*
 * Shows a Module's band-banner cards in a view pager. onCreateView must run before setData,
 * because it sets up mViewPager and the adapter that the inherited setViewpagerProc works with.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ebay.kr.base.binding.ViewBinder
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.common.cell.TextIndexViewPagerCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.display.common.adapter.BasicLineBannerViewPagerCellAdapter
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.premiumfeedback.editor.adapter.BasePagerAdapter

class BasicBandBannerViewPagerCell(context: Context): TextIndexViewPagerCell<Module>(context) {

    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.default_line_banner_viewpager_cell, null)

        ViewBinder.bindTo(this@BasicBandBannerViewPagerCell, view)
        ScreenUtils.setViewHeightRate(context, mViewPager, 85, 360)
        mViewPagerAdapter = BasicLineBannerViewPagerCellAdapter(context) as BasePagerAdapter<ContentsBrandCard>?

        return view
    }

    override fun setData(module: Module) {
        // Clearing before addAll replaces the list rather than appending to it, so binding a
        // second module never keeps cards from the first. An empty banner list leaves mDataList
        // empty when setViewpagerProc runs.
        mDataList.clear()
        mDataList.addAll(module.basicBandBannerModule.basicBandBannerList)

        setViewpagerProc()
    }
}
