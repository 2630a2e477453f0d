/*
 * Binds one ContentsBrandCard into a vertical gate card. The card gets a rounded banner image, two
 * copy lines tinted with its copyColor, padding that depends on isEnd, and a link on the root
 * layout.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView

class GateVerticalCell(context: Context) : G9BaseListCell<ContentsBrandCard>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.gate_vertical_cell, null)
    }

    override fun setData(contentsBrandCard: ContentsBrandCard) {
        super.setData(contentsBrandCard)

        // The sizing call runs on every bind and passes 30, 100 and 330 to ScreenUtils for the
        // banner image.
        ScreenUtils.setViewHeightRate(context, findViewById<ImageView>(R.id.banner_imageview), 30, 100, 330)
        ImageBindings.bindImageDefault(findViewById<ImageView>(R.id.banner_imageview), contentsBrandCard.imageUrl, ImageType.Rounded_Corner)
        findViewById<G9TextView>(R.id.main_copy1_textview).text = contentsBrandCard.mainCopy1
        findViewById<G9TextView>(R.id.sub_copy1_textView).text = contentsBrandCard.subCopy1

        // Both copy lines share one color. Color.parseColor throws IllegalArgumentException for an
        // unrecognised color string, so a bad copyColor fails the whole bind.
        findViewById<G9TextView>(R.id.main_copy1_textview).setTextColor(Color.parseColor(contentsBrandCard.copyColor))
        findViewById<G9TextView>(R.id.sub_copy1_textView).setTextColor(Color.parseColor(contentsBrandCard.copyColor))

        // Both branches set all four paddings (15dp on the sides, 0 on top), so a rebound view
        // never keeps an earlier bottom padding. An end card gets 60dp at the bottom instead of
        // 10dp.
        if(contentsBrandCard.isEnd) {
            findViewById<RelativeLayout>(R.id.root_view).setPadding(ScreenUtils.getDP2PXValue(context, 15F), 0, ScreenUtils.getDP2PXValue(context, 15f), ScreenUtils.getDP2PXValue(context, 60f))
        } else {
            findViewById<RelativeLayout>(R.id.root_view).setPadding(ScreenUtils.getDP2PXValue(context, 15F), 0, ScreenUtils.getDP2PXValue(context, 15f), ScreenUtils.getDP2PXValue(context, 10f))
        }

        ImageBindings.bindLandingLink(findViewById<RelativeLayout>(R.id.root_view), contentsBrandCard.linkUrl)
    }
}
