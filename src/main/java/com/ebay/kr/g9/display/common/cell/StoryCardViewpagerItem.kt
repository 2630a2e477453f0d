/*
 * Binds one ContentsBannerStory into a card that has a banner image, an optional text block and a
 * tap target for the story's link. setData first resizes the banner image, then shows or hides the
 * text block depending on whether contentsStory is present. Each text view is also hidden on its
 * own when its string is empty. The image is loaded last, because its scale type is chosen in the
 * text branch.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ContentsBannerStory
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView

class StoryCardViewpagerItem(context: Context) : G9BaseListCell<ContentsBannerStory>(context) {


    /**
     * With a null parent, the root's layout_ attributes in the XML are not applied when it is
     * inflated.
     */
    override fun onCreateView(context: Context?, inflater: LayoutInflater) =
            inflater.inflate(R.layout.story_card_item, null)

    override fun setData(contentsBannerStory: ContentsBannerStory) {
        super.setData(contentsBannerStory)

        // The banner height is recomputed through ScreenUtils on every bind, before any content is
        // bound.
        ScreenUtils.setViewHeightRate(context, mRootView.findViewById<ImageView>(R.id.banner_imageview), 30, 384, 330)

        // Stays None when contentsStory is null and becomes Item only when the text block is
        // shown, so cards with and without text load the image differently.
        var imageScale = ImageType.None
        val contentsStory = contentsBannerStory.contentsStory
        if (contentsStory != null) {

            mRootView.findViewById<LinearLayout>(R.id.text_layout).visibility = VISIBLE

            imageScale = ImageType.Item

            // Both branches set visibility, so a later setData call never leaves a view shown or
            // hidden from the previous data.
            if (contentsStory.mainCopy1.isNotEmpty()) {
                mRootView.findViewById<G9TextView>(R.id.main_copy1_textview).visibility = VISIBLE
                mRootView.findViewById<G9TextView>(R.id.main_copy1_textview).setText(contentsStory.mainCopy1)
            } else {
                mRootView.findViewById<G9TextView>(R.id.main_copy1_textview).visibility = GONE
            }

            if (contentsStory.contents.isNotEmpty()) {
                mRootView.findViewById<G9TextView>(R.id.contents_textview).visibility = VISIBLE
                mRootView.findViewById<G9TextView>(R.id.contents_textview).setText(contentsStory.contents)
            } else {
                mRootView.findViewById<G9TextView>(R.id.contents_textview).visibility = GONE
            }
        } else {
            mRootView.findViewById<LinearLayout>(R.id.text_layout).visibility = View.GONE
        }

        // Must run after the contentsStory branch so that imageScale holds the final choice.
        ImageBindings.bindImageDefault(mRootView.findViewById<ImageView>(R.id.banner_imageview), contentsBannerStory.contentsBrandCard.imageUrl, imageScale)
        ImageBindings.bindLandingLink(mRootView, contentsBannerStory.linkUrl)

    }

}
