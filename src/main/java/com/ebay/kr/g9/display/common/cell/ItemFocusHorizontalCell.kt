/*
 * Fills a horizontally laid-out list cell from a Module. It colours the background, shows or hides
 * a title bar with an optional "more" link, inflates one card view per ItemCard into
 * container_layout, and finally sizes that container. setData does all the work and rebuilds the
 * cards on every call, clearing the old ones first. The title views belong to the cell's own
 * layout and keep their state between calls, so each title branch sets visibility in both
 * directions. Each card's price, sold-out, favourite and sold-quantity parts are switched on or
 * off from that card's own fields.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.Navigator
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.enums.ModuleType
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.util.Util
import com.ebay.kr.g9.widget.FavoriteCheckBox
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.montelena.TrackerFactory

/**
 * List cell typed on Module: onCreateView supplies the view, and setData fills it.
 */
class ItemFocusHorizontalCell(context: Context) : G9BaseListCell<Module>(context) {
    override fun onCreateView(context: Context?, inflater: LayoutInflater): View {
        // With a null parent, the layout root's layout_ attributes are not applied during
        // inflation.
        return inflater.inflate(R.layout.item_focus_horizontal_cell, null)
    }

    public override fun setData(module: Module) {
        super.setData(module)
        val container_layout = findViewById<LinearLayout>(R.id.container_layout)
        // Without this, cards from an earlier setData call would stay, and the new cards would be
        // appended after them.
        container_layout.removeAllViews()
        val contentsTitle = module.itemFocusHorizontalModule.contentsTitle
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one that is neither a #RRGGBB or #AARRGGBB value nor a known colour name.
        findViewById<LinearLayout>(R.id.background_color_layout).setBackgroundColor(Color.parseColor(module.itemFocusHorizontalModule.bgColor))
        if (contentsTitle != null) {
            val contents_title_layout = findViewById<View>(R.id.contents_title_layout)
            contents_title_layout.visibility = View.VISIBLE
            findViewById<G9TextView>(R.id.main_title_textview).text = contentsTitle.mainTitle
            findViewById<G9TextView>(R.id.sub_title_textview).setText(contentsTitle.subTitle)
            // TextUtils.isEmpty returns true for both null and "", so either one hides the more
            // button.
            if (!TextUtils.isEmpty(contentsTitle.moreLinkUrl)) {
                findViewById<ImageView>(R.id.more_imageview).visibility = View.VISIBLE
                // The lambda captures this call's contentsTitle, so a click opens the link that
                // was bound in this setData call.
                findViewById<ImageView>(R.id.more_imageview).setOnClickListener { Navigator.getInstance().go(contentsTitle.moreLinkUrl, getContext()) }
                // Tracking area code of the "more" button depends on the banner type
                when (contentsTitle.type) {
                    // tagEvent runs while setData binds the cell, once per bind, and not inside
                    // the click listener.
                    ModuleType.STORY_BANNER -> TrackerFactory.trackerForView(findViewById<ImageView>(R.id.more_imageview), "300001480").tagEvent()
                    ModuleType.BRAND_BANNER_TWO_LAYER -> TrackerFactory.trackerForView(findViewById<ImageView>(R.id.more_imageview), "300001478").tagEvent()
                    // This banner type tags nothing.
                    ModuleType.BRAND_BANNER_FOUR_LAYER -> {}
                }
            } else {
                // Hidden explicitly because the button keeps its visibility from an earlier bind
                // that had a link.
                findViewById<ImageView>(R.id.more_imageview).visibility = View.GONE
            }
        } else {
            val contents_title_layout = findViewById<View>(R.id.contents_title_layout)
            // With no title, the whole bar is hidden, including the more button inside it.
            contents_title_layout.visibility = View.GONE
        }
        val itemFocusHorizontalModule = module.itemFocusHorizontalModule
        // One params instance is shared by every card, so each card, the last included, gets the
        // same 10dp right margin. A card is as wide as its image, which is the screen less 92dp
        // (the margin that item_image_layout's height is computed with below).
        val params = LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ScreenUtils.getDP2PXValue(context, 92), LinearLayout.LayoutParams.MATCH_PARENT)
        params.rightMargin = ScreenUtils.getDP2PXValue(context, 10)
        val items = itemFocusHorizontalModule?.itemCards
        if (items != null) {
            for (itemCard in items) {
                // Inflated without a parent, so the card's size and margin come only from params
                // when it is added at the end of the loop.
                val item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_focus_horizontal_item, null)
                val image_layout = item_view.findViewById<RelativeLayout>(R.id.item_image_layout)
                ScreenUtils.setViewHeightRate(item_view.context, image_layout, 92, 162, 268)
                val item_imageview = item_view.findViewById<ImageView>(R.id.item_imageview)
                ImageBindings.bindImageDefault(item_imageview, itemCard.itemImageUrl, ImageType.Item_Rounded_Top_Corner)
                val smileday_imageview = item_view.findViewById<ImageView>(R.id.smileday_imageview)
                // A card without bigSmileFlag passes a null URL here.
                ImageBindings.bindImage(smileday_imageview, itemCard.bigSmileFlag?.imageUrl, ImageType.None)
                // Badges are looked up inside item_view, not the cell, because every card has its
                // own tag views.
                Util.setBadges(itemCard.badgeList, item_view.findViewById(R.id.item_cashback_tag_imageview), item_view.findViewById(R.id.item_cashback_tag2_imageview), item_view.findViewById(R.id.tag_layout), 4)
                ImageBindings.bindVipLink(item_view, itemCard.itemNo)
                if (itemCard.isSoldOut) {
                    val formatted_price_textview = item_view.findViewById<G9TextView>(R.id.formatted_price_textview)
                    formatted_price_textview.visibility = View.GONE
                    val sold_layout = item_view.findViewById<LinearLayout>(R.id.sold_layout)
                    // INVISIBLE keeps the price row's space, so a sold-out card keeps the same
                    // layout height as a card that is for sale.
                    sold_layout.visibility = View.INVISIBLE
                    val soldout_textview = item_view.findViewById<G9TextView>(R.id.soldout_textview)
                    soldout_textview.visibility = View.VISIBLE
                    val soldout_imageview = item_view.findViewById<ImageView>(R.id.soldout_imageview)
                    soldout_imageview.visibility = View.VISIBLE
                    item_view.setOnClickListener(null)
                } else {
                    val soldout_imageview = item_view.findViewById<ImageView>(R.id.soldout_imageview)
                    soldout_imageview.visibility = View.GONE
                    val soldout_textview = item_view.findViewById<G9TextView>(R.id.soldout_textview)
                    soldout_textview.visibility = View.GONE
                    val sold_layout = item_view.findViewById<LinearLayout>(R.id.sold_layout)
                    sold_layout.visibility = View.VISIBLE
                    val formatted_price_textview = item_view.findViewById<G9TextView>(R.id.formatted_price_textview)
                    formatted_price_textview.visibility = View.VISIBLE
                    item_view.findViewById<G9TextView>(R.id.formatted_price_textview).text = itemCard.formattedPrice
                    ImageBindings.bindVipLink(item_view, itemCard.itemNo)
                }
                val item_name_textview = item_view.findViewById<G9TextView>(R.id.item_name_textview)
                item_name_textview.text = itemCard.goodsName
                item_view.findViewById<FavoriteCheckBox>(R.id.favorite_checkbox).bindItem(itemCard.itemNo, itemCard.itemName)
                // A count of zero or below hides both the number and its label.
                if (itemCard.favoriteCount > 0) {
                    val favorite_count_textview = item_view.findViewById<G9TextView>(R.id.favorite_count_textview)
                    favorite_count_textview.visibility = View.VISIBLE
                    val favorite_textview = item_view.findViewById<G9TextView>(R.id.favorite_textview)
                    favorite_textview.visibility = View.VISIBLE
                    val favorite_count_textview1 = item_view.findViewById<G9TextView>(R.id.favorite_count_textview)
                    favorite_count_textview1.setText(itemCard.formattedFavoriteCount)
                } else {
                    val favorite_count_textview = item_view.findViewById<G9TextView>(R.id.favorite_count_textview)
                    favorite_count_textview.visibility = View.GONE
                    val favorite_textview = item_view.findViewById<G9TextView>(R.id.favorite_textview)
                    favorite_textview.visibility = View.GONE
                }
                // A null, "" or exactly "0" quantity hides the divider, count and label. For
                // example, "0" is hidden, while "12" is shown as "12".
                if (TextUtils.isEmpty(itemCard.formattedSoldQuantity) || itemCard.formattedSoldQuantity == "0") {
                    val divider_view = item_view.findViewById<View>(R.id.divider_view)
                    divider_view.visibility = View.GONE
                    val sold_count_textview = item_view.findViewById<G9TextView>(R.id.sold_count_textview)
                    sold_count_textview.visibility = View.GONE
                    val sold_textview = item_view.findViewById<G9TextView>(R.id.sold_textview)
                    sold_textview.visibility = View.GONE
                } else {
                    val divider_view = item_view.findViewById<View>(R.id.divider_view)
                    divider_view.visibility = View.VISIBLE
                    val sold_count_textview = item_view.findViewById<G9TextView>(R.id.sold_count_textview)
                    sold_count_textview.visibility = View.VISIBLE
                    val sold_textview = item_view.findViewById<G9TextView>(R.id.sold_textview)
                    sold_textview.visibility = View.VISIBLE
                    val sold_count_textview1 = item_view.findViewById<G9TextView>(R.id.sold_count_textview)
                    sold_count_textview1.setText(itemCard.formattedSoldQuantity)
                    val sold_count_textview2 = item_view.findViewById<G9TextView>(R.id.sold_count_textview)
                    // Font padding is switched off only on this path, which is the only path where
                    // the count is visible.
                    sold_count_textview2.setIncludeFontPadding(false)
                }
                // Every card receives the same params object, so all cards share one width and one
                // right margin.
                container_layout.addView(item_view, params)
            }
        }
        // The container is sized after the cards are added, and this happens whatever the card
        // count is, including zero.
        ScreenUtils.setViewHeightRate(context, container_layout, 299, 360)
    }
}
