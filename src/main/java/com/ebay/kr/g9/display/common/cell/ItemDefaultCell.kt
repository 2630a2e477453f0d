/*
 * Builds the item list in container_layout from a Module's itemCards. Each setData call empties
 * the container, then inflates one item_default_item per card. It fills in the item's image,
 * price, name, smile-day image and badges, attaches a VIP link by item number, and appends the
 * item in list order.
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
import com.ebay.kr.g9.util.Util
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ProportionalImageView
import com.ebay.kr.g9.widget.TouchWrapperLayout

class ItemDefaultCell(context: Context) : G9BaseListCell<Module>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.item_default_cell, null)
    }

    override fun setData(module: Module) {
        super.setData(module)

        // Clearing first means a rebind replaces the previous module's items rather than adding to
        // them.
        findViewById<LinearLayout>(R.id.container_layout).removeAllViews()

        module.itemDefaultModule.itemCards.forEachIndexed { index, card ->

            val cell = LayoutInflater.from(context).inflate(R.layout.item_default_item, null) as TouchWrapperLayout

            val bgImageView = cell.findViewById<ImageView>(R.id.item_imageview)
            ImageBindings.bindImageDefault(bgImageView, card.itemImageUrl, ImageType.Item)
            val formattedPriceTextView = cell.findViewById<G9TextView>(R.id.formatted_price_textview)
            formattedPriceTextView.text = card.formattedPrice
            val itemNameTextView = cell.findViewById<G9TextView>(R.id.item_name_textview)
            itemNameTextView.text = card.goodsName
            val smileDayImageView = cell.findViewById<ImageView>(R.id.smileday_imageview)
            // For a card without bigSmileFlag, the safe call passes a null URL instead of
            // throwing.
            ImageBindings.bindImage(smileDayImageView, card.bigSmileFlag?.imageUrl, ImageType.None)
            // Badge placement is left to Util.setBadges, which receives the card's badge list
            // together with both tag image views and their containing layout.
            Util.setBadges(card.badgeList, cell.findViewById<ProportionalImageView>(R.id.item_cashback_tag_imageview), cell.findViewById<ProportionalImageView>(R.id.item_cashback_tag2_imageview), cell.findViewById<LinearLayout>(R.id.tag_layout))

            ImageBindings.bindVipLink(cell, card.itemNo)

            findViewById<LinearLayout>(R.id.container_layout).addView(cell)
        }
    }
}
