/*
 * Binds a StoryCombination into one section with three parts: a paged strip of banner cards with a
 * page counter, an optional coloured story block, and a vertical stack of mini story rows. Bottom
 * padding is set last, depending on isEnd. Every setData call rebuilds the pager adapter,
 * re-registers the page listener and clears and refills the mini rows. This lets a repeated bind
 * replace content instead of adding to it. pageChangeListener is the only state kept between
 * binds. setMiniStoryViewBottomMargin changes a margin that setData never touches, so it can be
 * called before or after setData.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.display.common.adapter.ContentsBannerCardViewPagerAdapter
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory
import com.ebay.kr.g9.models.lifestyle.StoryCombination
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ScrollParentViewPager

class StoryCombinationCell(context: Context) : G9BaseListCell<StoryCombination>(context) {

    /**
     * Holds the listener registered by the latest setData so the next bind can remove it. It is
     * null until the first bind.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(context: Context, inflater: LayoutInflater) =
            inflater.inflate(R.layout.story_combination_cell, null)


    override fun setData(storyCombination: StoryCombination) {
        super.setData(storyCombination)

        ScreenUtils.setViewHeightRate(context, findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager), 218, 360)

        // A fresh adapter is built on each bind. A null card list leaves it empty and hides the
        // page indicator.
        val viewPagerAdapter = ContentsBannerCardViewPagerAdapter(context)
        storyCombination.contentsBannerCardList?.let {
            viewPagerAdapter.setDataList(it)
            // The counter shows only when there is more than one card. With 3 cards it reads "1"
            // and "/3", and with 0 or 1 card it is hidden.
            if (it.size > 1) {
                findViewById<LinearLayout>(R.id.page_index_layout).visibility = VISIBLE
                findViewById<G9TextView>(R.id.page_total_index_textview).setText("/" + it.size)
                findViewById<G9TextView>(R.id.page_index_textview).setText("1")

            } else {
                findViewById<LinearLayout>(R.id.page_index_layout).visibility = GONE
            }
        } ?: run {
            findViewById<LinearLayout>(R.id.page_index_layout).visibility = GONE
        }

        findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).adapter = viewPagerAdapter

        // Removing the old listener first keeps exactly one listener on the pager. Without this
        // step, each rebind would add another one.
        pageChangeListener?.let { findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based. Selecting the third card (position 2) shows "3".
                findViewById<G9TextView>(R.id.page_index_textview).setText((position + 1).toString())
            }

        }
        findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).addOnPageChangeListener(pageChangeListener!!)

        storyCombination.contentsStory?.let {
            findViewById<LinearLayout>(R.id.story_layout).visibility = VISIBLE
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so
            // bgColor and highlightColor must hold colour strings.
            findViewById<LinearLayout>(R.id.story_layout).setBackgroundColor(Color.parseColor(it.bgColor))
            findViewById<G9TextView>(R.id.highlight_textview).setText(it.highlightCopy)
            findViewById<G9TextView>(R.id.highlight_textview).setTextColor(Color.parseColor(it.highlightColor))
            findViewById<G9TextView>(R.id.main_copy1_textview).setText(it.mainCopy1)
            findViewById<G9TextView>(R.id.main_copy2_textview).setText(it.mainCopy2)
            findViewById<G9TextView>(R.id.contents_textview).setText(it.contents)
            ImageBindings.bindLandingLink(findViewById<LinearLayout>(R.id.story_layout), it.linkUrl)
        } ?: run {
            findViewById<LinearLayout>(R.id.story_layout).visibility = GONE
        }


        // Runs before the null check, so old rows are dropped even when the new list is null.
        findViewById<LinearLayout>(R.id.mini_story_layout).removeAllViews()

        storyCombination.contentsBannerStoryList?.let { it ->
            findViewById<LinearLayout>(R.id.mini_story_layout).visibility = VISIBLE
            for ((index, data) in it.withIndex()) {
                // The row layout is picked per index so that the INTERSECT sort type can alternate
                // sides.
                val row = getItemLayout(storyCombination.bannerStorySortType, index)

                row.findViewById<ImageView>(R.id.item_imageview).let {
                    ImageBindings.bindImageDefault(it, data.contentsBrandCard.imageUrl, ImageType.None)
                }
                row.findViewById<TextView>(R.id.main_copy1_textview).let {
                    it.text = data.contentsStory.mainCopy1
                }
                row.findViewById<TextView>(R.id.contents_textview).let {
                    it.text = data.contentsStory.contents
                }

                // Only the last row hides its divider. With 3 items, index 2 passes because 3 - 1
                // <= 2.
                if (it.size - 1 <= index) {
                    row.findViewById<View>(R.id.divider_view).visibility = GONE
                } else {
                    row.findViewById<View>(R.id.divider_view).visibility = VISIBLE
                }

                findViewById<LinearLayout>(R.id.mini_story_layout).addView(row)

                ImageBindings.bindLandingLink(row, data.linkUrl)
            }
        } ?: run {
            findViewById<LinearLayout>(R.id.mini_story_layout).visibility = GONE
        }

        //페이지 전체에서 마지막이면 60 아니면 40
        if (storyCombination.isEnd) {
            // Only the bottom padding varies. Left, top and right are always reset to 0.
            findViewById<LinearLayout>(R.id.root_view).setPadding(0, 0, 0, ScreenUtils.getDP2PXValue(context, 60f))
        } else {
            findViewById<LinearLayout>(R.id.root_view).setPadding(0, 0, 0, ScreenUtils.getDP2PXValue(context, 40f))
        }
    }

    /**
     * LEFT and RIGHT each inflate their own layout, and any unknown sort type falls back to the
     * left layout. INTERSECT calls itself with index % 2 as the sort type, so even and odd rows
     * use whatever sort types 0 and 1 select. index is read only in the INTERSECT branch, so the
     * -1 passed on recursion is never used.
     */
    private fun getItemLayout(sortType: Int, index: Int): View {
        return if (sortType == ContentsBannerStory.LEFT)
            LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_l_sort, null)
        else if (sortType == ContentsBannerStory.RIGHT)
            LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_r_sort, null)
        else if (sortType == ContentsBannerStory.INTERSECT)
            getItemLayout(index % 2, -1)
        else
            LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_l_sort, null)
    }

    /**
     * Converts the dp value to pixels and assigns the params back so the view picks up the change.
     * The cast requires the view's params to be LinearLayout.LayoutParams.
     */
    fun setMiniStoryViewBottomMargin(margin: Float) {
        val params = findViewById<LinearLayout>(R.id.mini_story_layout).layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = ScreenUtils.getDP2PXValue(context, margin)
        findViewById<LinearLayout>(R.id.mini_story_layout).layoutParams = params
    }
}
