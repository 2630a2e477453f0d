/*
 * Binds a story banner cell: a header image whose height scales with screen width, four text
 * lines, and a tap on the whole cell that navigates to the banner's linkUrl. Below the header, one
 * inflated card per item, each with its image, price, name, badge and item link, is appended to
 * container_layout. setData clears that container first, so rebinding replaces the item cards.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ebay.kr.common.EbayImageLoader
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.Navigator
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.StoryBanner
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.TouchWrapperLayout

class ItemStoryBannerCell(context: Context) : G9BaseListCell<StoryBanner>(context) {

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View
            = inflater.inflate(R.layout.item_story_banner_cell, null)

    override fun setData(storyBanner: StoryBanner) {
        super.setData(storyBanner)

        // Without this, a second setData call would add its item cards after those of the first.
        findViewById<LinearLayout>(R.id.container_layout).removeAllViews()

        storyBanner.contentsBannerCard.let { contentsBannerCard ->
            findViewById<ImageView>(R.id.banner_imageview).layoutParams = (findViewById<ImageView>(R.id.banner_imageview).layoutParams).apply {
                // The height is screen width times 0.60555553, truncated by toInt; a 1080 px
                // screen gives about 654 px.
                height = (ScreenUtils.getScreenWidth(context) * 0.60555553f).toInt()
            }

            EbayImageLoader.getInstance().displayImage(context, contentsBannerCard.imageUrl, findViewById<ImageView>(R.id.banner_imageview))
            findViewById<G9TextView>(R.id.keyword_textview).text = contentsBannerCard.keyword
            findViewById<G9TextView>(R.id.title_textview).text = contentsBannerCard.mainCopy1
            findViewById<G9TextView>(R.id.subtitle_textView).text = contentsBannerCard.subCopy1
            findViewById<G9TextView>(R.id.subtitle2_textView).text = contentsBannerCard.subCopy2

            // The listener is set on the cell itself, so a tap anywhere outside views that handle
            // their own clicks follows linkUrl.
            setOnClickListener {
                Navigator.getInstance().go(contentsBannerCard.linkUrl, context)
            }
        }

        // A null itemCards leaves container_layout empty, because it was already cleared above.
        storyBanner.itemCards?.let {itemCards ->
            for (itemCard in itemCards) {
                // The cast assumes the item layout's root is a TouchWrapperLayout; any other root
                // type throws ClassCastException.
                val itemBannerItemLayout = LayoutInflater.from(context).inflate(R.layout.item_story_banner_item, null) as TouchWrapperLayout

                ImageBindings.bindImageDefault(itemBannerItemLayout.findViewById<ImageView>(R.id.item_imageview), itemCard.itemImageUrl, ImageType.Item)
                itemBannerItemLayout.findViewById<G9TextView>(R.id.formatted_price_textview).text = itemCard.formattedPrice
                itemBannerItemLayout.findViewById<G9TextView>(R.id.item_name_textview).text = itemCard.goodsName
                ImageBindings.bindImage(itemBannerItemLayout.findViewById<ImageView>(R.id.smileday_imageview), itemCard.bigSmileFlag?.imageUrl, ImageType.None)
                ImageBindings.bindVipLink(itemBannerItemLayout, itemCard.itemNo)

                findViewById<LinearLayout>(R.id.container_layout).addView(itemBannerItemLayout)
            }
        }

        return
    }
}
