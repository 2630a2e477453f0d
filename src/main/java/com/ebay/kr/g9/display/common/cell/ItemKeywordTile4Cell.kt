/*
 * Shows a horizontal strip of keyword chips above two rows of item cards, with a more-view button
 * that pages through the cards. setData inflates one chip per keyword and binds page 0 of the
 * first item group. A chip tap scrolls the strip and moves the highlight, using the shared
 * mSelectedKeywodLayout field. It then shows page 0 of the item group whose key matches that chip.
 * setItms rebuilds both rows, and setMoreView binds the page counter and sets a click handler that
 * rebinds the next page, wrapping to the first.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.Item
import com.ebay.kr.g9.models.lifestyle.ItemCard
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ScrollParentHorizontalScrollView

class ItemKeywordTile4Cell(context: Context) : G9BaseListCell<Module>(context) {

    /**
     * The chip last styled as selected. Only setKeywords assigns it, and only with isSelected
     * true, so the click handler checks isInitialized before restyling it.
     */
    lateinit var mSelectedKeywodLayout : View

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View
            = inflater.inflate(R.layout.item_keyword_tile4_cell, null)

    override fun setData(module: Module) {
        super.setData(module)

        // Clearing first keeps a repeated setData call from appending new chips to those of an
        // earlier call.
        findViewById<LinearLayout>(R.id.keyword_container_layout).removeAllViews()

        module.itemKeywordTile4Module.let { itemKeywordTile4Module ->
            // shared by all keyword click listeners
            var selectedIndex = 0
            itemKeywordTile4Module.keywords.forEachIndexed { index, keyword ->
                val keywordLayout = LayoutInflater.from(context).inflate(R.layout.keyword_item, null)
                keywordLayout.findViewById<TextView>(R.id.keyword_textview).text = keyword.text
                // The initial look comes from keyword.isSelected; if several keywords are flagged,
                // the last one stays in mSelectedKeywodLayout.
                setKeywords(keywordLayout, keyword.isSelected, itemKeywordTile4Module.keywordColorCode)

                keywordLayout.setOnClickListener { view ->
                    selectedIndex = index

                    //키워드 스크롤
                    if(selectedIndex > 0) {
                        // The scroll offset is the sum of the widths of chips 0 to
                        // selectedIndex-2, plus the container's left padding when selectedIndex >
                        // 1. For example, tapping index 3 with padding 16 and chips 100 and 120
                        // wide gives 236. Tapping index 1 gives an empty range and offset 0.
                        var scrollPosition = 0;
                        if(selectedIndex>1) {
                            scrollPosition = findViewById<LinearLayout>(R.id.keyword_container_layout).paddingLeft
                        }

                        for (i in 0..selectedIndex-2) {
                            val childView = findViewById<LinearLayout>(R.id.keyword_container_layout).getChildAt(i)
                            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the
                            // chip's natural width even if it has not been laid out yet.
                            childView.measure(0, 0)
                            scrollPosition += childView.measuredWidth
                        }

                        // post runs the scroll from the view's message queue, after this click
                        // handler returns.
                        findViewById<ScrollParentHorizontalScrollView>(R.id.keyword_horizontal_scrollview)
                            .post {
                                findViewById<ScrollParentHorizontalScrollView>(R.id.keyword_horizontal_scrollview)
                                    .scrollTo(scrollPosition, 0);
                            }
                    }

                    // The previous chip is cleared before the tapped one is styled, because
                    // setKeywords with true overwrites mSelectedKeywodLayout.
                    if (::mSelectedKeywodLayout.isInitialized) {
                        setKeywords(mSelectedKeywodLayout, false, itemKeywordTile4Module.keywordColorCode)
                    }
                    setKeywords(view, true, itemKeywordTile4Module.keywordColorCode)

                    // Every item whose key matches rebinds page 0, so the last match wins. If no
                    // item matches, the grid is left as it was.
                    itemKeywordTile4Module.items.forEachIndexed { _, item ->
                        if (item.key == keyword.key) {
                            setItms(item.pagingItemCards[0].itemCards)
                            setMoreView(item, 0)
                        }
                    }
                }

                findViewById<LinearLayout>(R.id.keyword_container_layout).addView(keywordLayout)
            }

            // The initial grid always comes from items[0], page 0, whichever chip is flagged as
            // selected.
            itemKeywordTile4Module.items[0].let { item ->
                setItms(item.pagingItemCards[0].itemCards)
                setMoreView(item, 0)
            }
        }

        return
    }

    /**
     * When selected, tints the chip background with the keyword color through an SRC_ATOP filter,
     * sets white text and remembers the chip. Otherwise it drops the filter and uses gray text.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private fun setKeywords(keywordLayout: View, isSelected: Boolean, keywordColor: String) {

        keywordLayout.findViewById<TextView>(R.id.keyword_textview).background.apply {
            if(isSelected) {
                setColorFilter(Color.parseColor(keywordColor), PorterDuff.Mode.SRC_ATOP)
                keywordLayout.findViewById<TextView>(R.id.keyword_textview).setTextColor(Color.parseColor("#FFFFFF"))

                mSelectedKeywodLayout = keywordLayout
            } else {
                colorFilter = null
                keywordLayout.findViewById<TextView>(R.id.keyword_textview).setTextColor(Color.parseColor("#808080"))
            }
        }

        return
    }

    private fun setItms(itemCards: List<ItemCard>) {
        findViewById<LinearLayout>(R.id.first_layout).removeAllViews()
        findViewById<LinearLayout>(R.id.second_layout).removeAllViews()

        // The first size / 2 cards go in the top row and the rest below. Fewer than two cards
        // makes this zero, and the width below is then computed as for a single card.
        val position = itemCards.size / 2
        itemCards.forEachIndexed {index, itemCard ->
            val itemLayout = LayoutInflater.from(context).inflate(R.layout.item_keyword_tile4_item, null)

            // Each card gets the screen width minus 30dp, divided by the top-row count. For
            // example, a 1080 px screen at density 3 with four cards gives (1080 - 90) / 2 = 495
            // px.
            val width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dipToPixel(30, context)).toInt() / maxOf(position, 1)
            itemLayout.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)

            // The image is square, 4dp narrower than the card: 495 - 12 = 483 px in the example
            // above.
            itemLayout.findViewById<ImageView>(R.id.item_imageview).layoutParams.apply {
                height = width - ScreenUtils.dipToPixel(4, context).toInt()
                this.width = height
            }.let {imageViewLayoutParams ->
                itemLayout.findViewById<ImageView>(R.id.item_imageview).layoutParams = imageViewLayoutParams
            }

            ImageBindings.bindImageDefault(itemLayout.findViewById<ImageView>(R.id.item_imageview), itemCard.itemImageUrl, ImageType.Item)
            itemLayout.findViewById<G9TextView>(R.id.item_name_textview).text = itemCard.goodsName
            itemLayout.findViewById<G9TextView>(R.id.formatted_price_textview).text = itemCard.formattedPrice

            if (index < position) {
                findViewById<LinearLayout>(R.id.first_layout).addView(itemLayout)
            } else {
                findViewById<LinearLayout>(R.id.second_layout).addView(itemLayout)
            }

            ImageBindings.bindImage(itemLayout.findViewById<ImageView>(R.id.smileday_imageview), itemCard.bigSmileFlag?.imageUrl, ImageType.None)
            ImageBindings.bindVipLink(itemLayout, itemCard.itemNo)
        }

        return
    }

    /**
     * index picks the page in pagingItemCards. A null moreView hides the button instead.
     */
    private fun setMoreView(item: Item, index: Int) {
        item.moreView?.let {moreView ->
            ImageBindings.bindImageDefault(findViewById<ImageView>(R.id.refresh_imageview), moreView.iconImageUrl, ImageType.None)
            findViewById<G9TextView>(R.id.more_text_textview).text = moreView.text
            findViewById<G9TextView>(R.id.more_text_textview).setTextColor(Color.parseColor(moreView.colorCode))

            // Shows the page's own page value over the number of pages, for example "2" and "/3".
            findViewById<G9TextView>(R.id.page_index_textview).text = item.pagingItemCards[index].page.toString();
            findViewById<G9TextView>(R.id.total_page_textview).text = "/" + item.pagingItemCards.size.toString();
            findViewById<LinearLayout>(R.id.more_view_button_layout).apply {
                visibility = LinearLayout.VISIBLE
            }

            findViewById<LinearLayout>(R.id.more_view_button_layout).setOnClickListener {
                // Advances one page and wraps to 0 after the last; with 3 pages, index 2 goes to
                // 0. The recursive setMoreView call replaces this listener, so the next tap starts
                // from refreshIndex.
                val refreshIndex = if (index + 1 < item.pagingItemCards.size) index + 1 else 0

                setItms(item.pagingItemCards[refreshIndex].itemCards)
                setMoreView(item, refreshIndex)
            }

            return
        }

        findViewById<LinearLayout>(R.id.more_view_button_layout).apply {
            visibility = LinearLayout.GONE
        }

        return
    }
}
