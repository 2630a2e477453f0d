/*
 * Identical to FixedTitleBasicCell except that the height value is 480 against the same 360, which
 * FixedTitleCell uses for sizing.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import com.ebay.kr.g9.models.lifestyle.FixedTitleImage

class FixedTitleExtendedCell(context: Context) : FixedTitleCell<FixedTitleImage>(context) {

    override fun getWidthForRate(): Float {
        return 360f
    }

    override fun getHeightForRate(): Int {
        return 480
    }

}
