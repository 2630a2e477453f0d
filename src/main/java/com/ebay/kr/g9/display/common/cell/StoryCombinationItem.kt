/*
 * Binds a StoryCombination to a reusable list cell: a fixed-ratio banner image from the first
 * banner card, an optional story block, and a list of mini story cards inflated fresh on each
 * bind. setData drives everything. For each entry of contentsBannerStoryList it asks getItemLayout
 * for a left or right sorted card layout, fills it, and adds it to the mini story container.
 * setMiniStoryViewBottomMargin is called once per card, so the last card decides the container's
 * final bottom margin.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard
import com.ebay.kr.g9.models.lifestyle.StoryCombination
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView

class StoryCombinationItem(context: Context) : G9BaseListCell<StoryCombination>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.story_combination_item, null)
    }

    override fun setData(storyCombination: StoryCombination) {
        super.setData(storyCombination)

        // The banner's height is set from the 218 to 360 rate before its image is bound.
        ScreenUtils.setViewHeightRate(mRootView.context, mRootView.findViewById<ImageView>(R.id.banner_imageview), 218, 360)
        // contentsBannerCardList must be non-empty and its first element must be a
        // ContentsBrandCard; otherwise the index or the cast throws.
        ImageBindings.bindImageDefault(mRootView.findViewById(R.id.banner_imageview),
                (storyCombination.contentsBannerCardList[0] as ContentsBrandCard).imageUrl, ImageType.None)

        val story = storyCombination.contentsStory
        if (story != null) {
            // The layout is shown again here because an earlier bind of this recycled cell may
            // have hidden it.
            mRootView.findViewById<LinearLayout>(R.id.story_layout).visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException if bgColor or highlightColor is not
            // a color string it can parse.
            mRootView.findViewById<LinearLayout>(R.id.story_layout).setBackgroundColor(Color.parseColor(story.bgColor))
            mRootView.findViewById<G9TextView>(R.id.highlight_textview).text = story.highlightCopy
            mRootView.findViewById<G9TextView>(R.id.highlight_textview).setTextColor(Color.parseColor(story.highlightColor))
            mRootView.findViewById<G9TextView>(R.id.main_copy1_textview).text = story.mainCopy1
            mRootView.findViewById<G9TextView>(R.id.main_copy2_textview).text = story.mainCopy2
            mRootView.findViewById<G9TextView>(R.id.contents_textview).text = story.contents
        } else {
            mRootView.findViewById<LinearLayout>(R.id.story_layout).visibility = View.GONE
        }

        // The old cards are cleared first; otherwise rebinding a reused cell would stack the new
        // cards under the previous ones.
        mRootView.findViewById<LinearLayout>(R.id.mini_story_layout).removeAllViews()
        val bannerList = storyCombination.contentsBannerStoryList
        // An empty list leaves the container visible but empty, and its bottom margin stays at
        // whatever an earlier bind set.
        if (bannerList != null) {
            mRootView.findViewById<LinearLayout>(R.id.mini_story_layout).visibility = View.VISIBLE
            for ((idx, contentsBannerStory) in bannerList.withIndex()) {
                // For INTERSECT the index decides the layout: card 0 uses pos 0 and card 1 uses
                // pos 1.
                val itemLayout = getItemLayout(storyCombination.bannerStorySortType, idx)
                ImageBindings.bindImageDefault(itemLayout.findViewById<View>(R.id.item_imageview) as ImageView, contentsBannerStory.contentsBrandCard.imageUrl, ImageType.None)
                (itemLayout.findViewById<View>(R.id.main_copy1_textview) as TextView).text = contentsBannerStory.contentsStory.mainCopy1
                (itemLayout.findViewById<View>(R.id.contents_textview) as TextView).text = contentsBannerStory.contentsStory.contents

                // the last item has no divider and adds a bottom margin
                if (idx >= bannerList.size - 1) {
                    itemLayout.findViewById<View>(R.id.divider_view).visibility = View.GONE
                    // With three cards the margin is set to 0, then 0, then 69, so only the value
                    // from the last card remains.
                    setMiniStoryViewBottomMargin(69f)
                } else {
                    itemLayout.findViewById<View>(R.id.divider_view).visibility = View.VISIBLE
                    setMiniStoryViewBottomMargin(0f)
                }
                mRootView.findViewById<LinearLayout>(R.id.mini_story_layout).addView(itemLayout)

                ImageBindings.bindLandingLink(itemLayout, contentsBannerStory.linkUrl)
            }
        } else {
            mRootView.findViewById<LinearLayout>(R.id.mini_story_layout).visibility = View.GONE
        }
    }

    /**
     * Returns a newly inflated card layout with no parent. Inflating with a null root drops the
     * root element's layout_* attributes. LEFT and RIGHT map directly to a layout. INTERSECT
     * recurses once using pos % 2 as the type. Any type that matches no branch keeps the default
     * left layout.
     */
    private fun getItemLayout(type: Int, pos: Int): View {
        // The default is inflated up front, so a matching branch inflates a second time and the
        // first view is discarded.
        var itemLayout = LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_l_sort, null)
        when {
            type == ContentsBannerStory.LEFT -> itemLayout = LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_l_sort, null)
            type == ContentsBannerStory.RIGHT -> itemLayout = LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_r_sort, null)
            type == ContentsBannerStory.INTERSECT -> {
                // alternate between the two layouts by position
                val targetType = pos % 2
                // A pos of -1 makes the recursive call resolve on the type alone; -1 is not used
                // as an index.
                itemLayout = getItemLayout(targetType, -1)
            }
        }
        return itemLayout
    }

    /**
     * Converts the dp value with ScreenUtils.getDP2PXValue and writes it back. Assigning
     * layoutParams again is what triggers a new layout pass. The cast requires the container's
     * parent to supply LinearLayout.LayoutParams.
     */
    fun setMiniStoryViewBottomMargin(margin: Float) {
        val container = mRootView.findViewById<LinearLayout>(R.id.mini_story_layout)
        val params = container.layoutParams as LinearLayout.LayoutParams

        params.bottomMargin = ScreenUtils.getDP2PXValue(mRootView.context, margin)
        mRootView.findViewById<LinearLayout>(R.id.mini_story_layout).layoutParams = params
    }
}
