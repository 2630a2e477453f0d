/*
 * Fills container_layout with a Module's gate cards. Each setData call rebuilds the container from
 * scratch, inflating one gate_horizontal_item per card in list order.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView

class GateHorizontalCell(context: Context) : G9BaseListCell<Module>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.gate_horizontal_cell, null)
    }

    override fun setData(module: Module) {
        super.setData(module)

        // Removing the old children first stops a rebind from stacking new cards after those of
        // the previous module. An empty card list leaves the container empty.
        findViewById<LinearLayout>(R.id.container_layout).removeAllViews()

        module.gateHorizontalModule.contentsBannerCardList.forEachIndexed { index, card ->

            val cell = LayoutInflater.from(context).inflate(R.layout.gate_horizontal_item,
                    null) as LinearLayout

            val bgImageView = cell.findViewById<ImageView>(R.id.banner_imageview)
            // The link is bound to the whole item layout rather than only the image, so the entire
            // card carries the card's linkUrl.
            ImageBindings.bindLandingLink(cell, card.linkUrl)
            ImageBindings.bindImageDefault(bgImageView, card.imageUrl, ImageType.Rounded_Corner)
            val mainCopyTextView = cell.findViewById<G9TextView>(R.id.main_copy1_textview)
            mainCopyTextView.text = card.mainCopy1

            findViewById<LinearLayout>(R.id.container_layout).addView(cell)
        }
    }
}
