/*
 * Binds one ContentsBrandCard to a banner view inflated from story_title_item. setData loads the
 * card's image and attaches its linkUrl to the same banner ImageView.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.models.lifestyle.ContentsBrandCard
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType

class ContentsBannerCardItem(context: Context) : G9BaseListCell<ContentsBrandCard>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.story_title_item, null)
    }

    override fun setData(contentsBrandCard: ContentsBrandCard) {
        // The base class receives the card first. The banner view is then looked up in mRootView
        // on every bind rather than being cached.
        super.setData(contentsBrandCard)
        ImageBindings.bindImageDefault(mRootView.findViewById<ImageView>(R.id.banner_imageview), contentsBrandCard.imageUrl, ImageType.None)
        ImageBindings.bindLandingLink(mRootView.findViewById<ImageView>(R.id.banner_imageview), contentsBrandCard.linkUrl)
    }
}
