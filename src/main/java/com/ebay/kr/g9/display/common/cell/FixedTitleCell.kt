/*
 * Base class for full-width image cells. Subclasses only supply a height and width pair, and
 * onCreateView builds a plain ImageView whose height ScreenUtils derives from that pair. setData
 * then loads the bound FixedImage's imageUrl into that view.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ebay.kr.common.EbayImageLoader
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.FixedImage

abstract class FixedTitleCell<T>(context: Context) : G9BaseListCell<FixedImage>(context) {

    /**
     * This field is set only in onCreateView, so calling setData before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mImageView: ImageView

    abstract fun getWidthForRate(): Float
    abstract fun getHeightForRate(): Int

    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        mImageView = ImageView(context)
        mImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getHeightRate(context,
                        0,
                        getHeightForRate(),
                        getWidthForRate()))

        // FIT_XY stretches the image to the computed bounds, so a source with a different aspect
        // ratio is distorted rather than cropped.
        mImageView.scaleType = ImageView.ScaleType.FIT_XY

        return mImageView
    }

    override fun setData(module: FixedImage) {
        super.setData(module)

        EbayImageLoader.getInstance().displayImage(context, module.imageUrl, mImageView)
    }

}
