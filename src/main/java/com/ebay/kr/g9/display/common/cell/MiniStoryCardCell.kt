/*
 * Renders one ContentsBannerStory as a single row. setData clears root_view and inflates a left-
 * or right-sorted item layout chosen by sortType. It fills in the image and story text, sets the
 * divider and bottom margin for the last story, then adds the row and binds its landing link.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType

class MiniStoryCardCell(context: Context) : G9BaseListCell<ContentsBannerStory>(context) {
    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.mini_story_card_cell, null)
    }

    override fun setData(contentsBannerStory: ContentsBannerStory) {
        super.setData(contentsBannerStory)

        // Cells are rebound, so the previous row is removed before the new one is added.
        findViewById<LinearLayout>(R.id.root_view).removeAllViews()

        // Only a sortType equal to LEFT picks the left layout; every other value gets the right
        // one.
        val layout = if (contentsBannerStory.sortType == ContentsBannerStory.LEFT) {
            LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_l_sort, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.mini_story_card_item_r_sort, null)
        }

        val itemImageView = layout.findViewById<ImageView>(R.id.item_imageview)
        ImageBindings.bindImageDefault(itemImageView, contentsBannerStory.contentsBrandCard.imageUrl, ImageType.None)

        val mainCopy1TextView = layout.findViewById<TextView>(R.id.main_copy1_textview)
        mainCopy1TextView.text = contentsBannerStory.contentsStory.mainCopy1

        val contentsTextView = layout.findViewById<TextView>(R.id.contents_textview)
        contentsTextView.text = contentsBannerStory.contentsStory.contents

        // The last story drops its divider and gets a 60dp bottom gap. Other stories get the
        // divider and a zero margin back, which clears a 60dp gap left by an earlier bind.
        if (contentsBannerStory.isEnd) {
            layout.findViewById<View>(R.id.divider_view).visibility = View.GONE
            setRootViewBottomMargin(60f)
        } else {
            layout.findViewById<View>(R.id.divider_view).visibility = View.VISIBLE
            setRootViewBottomMargin(0f)
        }

        findViewById<LinearLayout>(R.id.root_view).addView(layout)
        // The link is attached to root_view rather than to the inflated row.
        ImageBindings.bindLandingLink(findViewById<LinearLayout>(R.id.root_view), contentsBannerStory.linkUrl)
    }

    /**
     * root_view's layout params must be FrameLayout.LayoutParams or the cast throws. The margin is
     * given in dp and converted to pixels.
     */
    fun setRootViewBottomMargin(margin: Float) {
        val rootViewParams = findViewById<LinearLayout>(R.id.root_view).layoutParams as FrameLayout.LayoutParams
        rootViewParams.bottomMargin = ScreenUtils.getDP2PXValue(context, margin)
        findViewById<LinearLayout>(R.id.root_view).layoutParams = rootViewParams
    }
}
