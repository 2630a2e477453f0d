/*
 * Supplies FixedTitleCell with a fixed width rate of 360 and height rate of 68 for the hot deal
 * title image.
 */
package com.ebay.kr.g9.body.hotdeal.cell

import android.content.Context

import com.ebay.kr.g9.display.common.cell.FixedTitleCell
import com.ebay.kr.g9.models.lifestyle.FixedTitleImage

class HotDealTitleBannerCell(context: Context) : FixedTitleCell<FixedTitleImage>(context) {

    override fun getWidthForRate(): Float =
            360f

    override fun getHeightForRate(): Int =
            68
}
