/*
 * Binds a Module's story title section to a reusable list cell. It fills the highlight and main
 * copy texts and their colors, and links the copy block to the story's landing URL. It also fills
 * a fixed-ratio ViewPager of banner cards and a "current/total" page counter. Each bind builds a
 * new adapter and swaps its page listener for a new one, so listeners do not pile up when the cell
 * is reused.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.display.common.adapter.ContentsBannerCardViewPagerAdapter
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ScrollParentViewPager

class StoryTitleCell(context: Context) : G9BaseListCell<Module>(context) {

    /**
     * Holds the listener added by the last bind so the next bind can remove exactly that instance.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.story_title_cell, null)
    }

    override fun setData(module: Module) {
        super.setData(module)

        // storyTitleModule and contentsStory are used without null checks, so the module must
        // carry both.
        val story = module.storyTitleModule.contentsStory

        ScreenUtils.setViewHeightRate(context, findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager), 218, 360)

        findViewById<G9TextView>(R.id.highlight_textview).text = story.highlightCopy
        findViewById<G9TextView>(R.id.highlight_textview).setTextColor(Color.parseColor(story.highlightColor))
        findViewById<G9TextView>(R.id.main_copy1_textview).text = story.mainCopy1
        findViewById<G9TextView>(R.id.main_copy2_textview).text = story.mainCopy2
        findViewById<G9TextView>(R.id.contents_textview).text = story.contents
        // Color.parseColor throws if bgColor or highlightColor cannot be parsed.
        findViewById<LinearLayout>(R.id.contents_layout).setBackgroundColor(Color.parseColor(story.bgColor))
        ImageBindings.bindLandingLink(findViewById(R.id.contents_layout), story.linkUrl)

        // A new adapter is built on every bind; when the card list is null it is attached with no
        // data set.
        val adapter = ContentsBannerCardViewPagerAdapter(this.context)
        val bannerList = module.storyTitleModule.contentsBannerCardList
        if (bannerList != null) {
            adapter.setDataList(bannerList)

            // The counter appears only for two or more cards: with 3 cards it reads "1" and "/3".
            if (bannerList.size > 1) {
                findViewById<LinearLayout>(R.id.page_index_layout).visibility = View.VISIBLE
                findViewById<G9TextView>(R.id.page_total_index_textview).text = "/" + bannerList.size.toString()
                findViewById<G9TextView>(R.id.page_index_textview).text = "1"
            } else {
                findViewById<LinearLayout>(R.id.page_index_layout).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.page_index_layout).visibility = View.GONE
        }

        // Replacing the adapter resets the pager to the new card set before the listener is
        // rewired.
        findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).adapter = adapter
        // The previous bind's listener is removed first; otherwise the old and new listeners would
        // both fire on each page change.
        pageChangeListener?.let { findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixel: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based, so selecting the second page gives position 1 and shows
                // "2".
                findViewById<G9TextView>(R.id.page_index_textview).text = (position + 1).toString()
            }
        }
        findViewById<ScrollParentViewPager>(R.id.contents_banner_card_viewpager).addOnPageChangeListener(pageChangeListener!!)
    }
}
