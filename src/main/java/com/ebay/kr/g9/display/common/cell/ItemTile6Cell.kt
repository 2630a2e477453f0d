/*
 * Shows one Module's itemTile6Module as pages of item tiles split over two rows, with a more-view
 * button that steps through the pages. setData starts on the first page and draws the footer with
 * setMoreView and the tiles with setItemView. It then installs a click listener that moves
 * mCurrentIndex forward, wrapping from the last page to the first, and redraws with the same two
 * calls.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ItemCard
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.models.lifestyle.MoreView
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView

class ItemTile6Cell(context: Context) : G9BaseListCell<Module>(context) {
    /**
     * Index into pagingItemCards of the page on screen. setData resets it, so each bind starts
     * on the first page.
     */
    private var mCurrentIndex = 0

    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.item_tile6_cell, null)
    }

    override fun setData(module: Module) {
        super.setData(module)
        mCurrentIndex = 0

        val itemTile6Module = module.itemTile6Module
        // The footer shows the page's own page field as the current number, not mCurrentIndex, and
        // the number of pages as the total.
        setMoreView(itemTile6Module.moreView, itemTile6Module.pagingItemCards[mCurrentIndex].page, itemTile6Module.pagingItemCards.size)
        setItemView(itemTile6Module.pagingItemCards[mCurrentIndex].itemCards)


        // Each bind replaces the listener, which captures this bind's itemTile6Module, so clicks
        // page the module now shown. With three pages the index runs 0, 1, 2 and then back to 0.
        findViewById<LinearLayout>(R.id.more_view_button_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCurrentIndex >= itemTile6Module.pagingItemCards.size - 1) {
                    mCurrentIndex = 0
                } else {
                    mCurrentIndex++
                }
                setMoreView(itemTile6Module.moreView, itemTile6Module.pagingItemCards[mCurrentIndex].page, itemTile6Module.pagingItemCards.size)
                setItemView(itemTile6Module.pagingItemCards[mCurrentIndex].itemCards)
            }
        })
    }

    private fun setItemView(itemCards: List<ItemCard>) {
        findViewById<LinearLayout>(R.id.first_layout).removeAllViews()
        findViewById<LinearLayout>(R.id.second_layout).removeAllViews()
        // This is the number of tiles in the first row: half the card count, and at least 1. With
        // 4 cards it is 2, so indices 0 and 1 go to the first row and 2 and 3 to the second. A
        // single card gives 1 and lands in the first row.
        val itemCount = (itemCards.size / 2).coerceAtLeast(1)

        itemCards.forEachIndexed { index, itemCard ->
            val layout = LayoutInflater.from(context).inflate(R.layout.item_tile6_item, null, false)

            // Each tile gets an equal share of the screen width less 30dp. On a 1080px screen at
            // 3x density with itemCount 2, that is (1080 - 90) / 2 = 495px.
            val itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dipToPixel(30, context)).toInt() / itemCount
            layout.layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)

            val itemImageViewParams = layout.findViewById<ImageView>(R.id.item_imageview).layoutParams
            // The image stays nearly square, with its height set to the tile width less 3dp.
            itemImageViewParams.height = itemWidth - ScreenUtils.dipToPixel(3, context).toInt()
            layout.findViewById<ImageView>(R.id.item_imageview).layoutParams = itemImageViewParams

            val itemImageView = layout.findViewById<ImageView>(R.id.item_imageview)
            ImageBindings.bindImageDefault(itemImageView, itemCard.itemImageUrl, ImageType.Item)

            val formattedPriceTextView = layout.findViewById<G9TextView>(R.id.formatted_price_textview)
            formattedPriceTextView.text = itemCard.formattedPrice

            val ItemNameTextView = layout.findViewById<G9TextView>(R.id.item_name_textview)
            ItemNameTextView.text = itemCard.goodsName

            val smileDayImageView = layout.findViewById<ImageView>(R.id.smileday_imageview)
            ImageBindings.bindImage(smileDayImageView, itemCard.bigSmileFlag?.imageUrl, ImageType.None)

            if (index < itemCount) {
                findViewById<LinearLayout>(R.id.first_layout).addView(layout)
            } else {
                findViewById<LinearLayout>(R.id.second_layout).addView(layout)
            }

            ImageBindings.bindVipLink(layout, itemCard.itemNo)
        }
    }

    /**
     * When moreView is null the whole button layout is hidden, so the paging listener cannot be
     * reached.
     */
    private fun setMoreView(moreView: MoreView?, index: Int, totalIndex: Int) {
        moreView?.let {
            ImageBindings.bindImageDefault(findViewById<ImageView>(R.id.refresh_imageview), it.iconImageUrl, ImageType.None)

            findViewById<G9TextView>(R.id.more_text_textview).text = it.text
            // colorCode must be a string that Color.parseColor accepts, such as #RRGGBB; any other
            // value throws IllegalArgumentException.
            findViewById<G9TextView>(R.id.more_text_textview).setTextColor(Color.parseColor(it.colorCode))

            findViewById<G9TextView>(R.id.page_index_textview).text = index.toString()
            findViewById<G9TextView>(R.id.total_page_textview).text = "/" + totalIndex.toString()

            // Set back to VISIBLE because a reused cell may have been hidden by an earlier bind
            // that had no moreView.
            findViewById<LinearLayout>(R.id.more_view_button_layout).visibility = View.VISIBLE
        } ?: kotlin.run {
            findViewById<LinearLayout>(R.id.more_view_button_layout).visibility = View.GONE
        }
    }
}
