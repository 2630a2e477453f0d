/*
 * Binds one ItemCard into a single vertical list cell. It strikes through the original price,
 * sizes and loads the item image and flag, and fills the discount, price, name, favourite and
 * sold-quantity views. It then attaches badges and binds the item link to the root view. Every
 * optional block is set to visible or gone in both branches, so a later setData call never depends
 * on what an earlier call left on the same views.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.lifestyle.ItemCard
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.util.Util
import com.ebay.kr.g9.widget.FavoriteCheckBox
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ProportionalImageView
import com.ebay.kr.g9.widget.TouchWrapperLinearLayout

/**
 * List cell typed on ItemCard: onCreateView supplies the view, and setData fills it.
 */
class ItemFocusVerticalCell(context: Context) : G9BaseListCell<ItemCard>(context) {
    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        // With a null parent, the layout root's layout_ attributes are not applied during
        // inflation.
        return inflater.inflate(R.layout.item_focus_vertical_cell, null)
    }

    public override fun setData(itemCard: ItemCard) {
        super.setData(itemCard)
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags, and repeating it on a
        // later bind changes nothing.
        findViewById<G9TextView>(R.id.formatted_original_price_textview).setPaintFlags(findViewById<G9TextView>(R.id.formatted_original_price_textview).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        // The image view is sized before the image is bound into it.
        ScreenUtils.setViewHeightRate(context, findViewById<ImageView>(R.id.item_imageview), 30, 330, 330f)
        val item_imageview = this.findViewById<ImageView>(R.id.item_imageview)
        ImageBindings.bindImageDefault(item_imageview, itemCard.itemImageUrl, ImageType.Item)
        val smileday_imageview = this.findViewById<ImageView>(R.id.smileday_imageview)
        // A card without bigSmileFlag passes a null URL here.
        ImageBindings.bindImage(smileday_imageview, itemCard.bigSmileFlag?.imageUrl, ImageType.None)
        // A null or empty rate hides the percent sign together with the number, so a "%" never
        // appears without a value.
        if (!TextUtils.isEmpty(itemCard.formattedDiscountRate)) {
            val percent_textview = findViewById<G9TextView>(R.id.percent_textview)
            percent_textview.visibility = View.VISIBLE
            val formatted_discount_rate_textvew = findViewById<G9TextView>(R.id.formatted_discount_rate_textvew)
            formatted_discount_rate_textvew.visibility = View.VISIBLE
            val formatted_discount_rate_textvew1 = findViewById<G9TextView>(R.id.formatted_discount_rate_textvew)
            formatted_discount_rate_textvew1.text = itemCard.formattedDiscountRate
        } else {
            val percent_textview = findViewById<G9TextView>(R.id.percent_textview)
            percent_textview.visibility = View.GONE
            val formatted_discount_rate_textvew = findViewById<G9TextView>(R.id.formatted_discount_rate_textvew)
            formatted_discount_rate_textvew.visibility = View.GONE
        }
        val formatted_price_textview = findViewById<G9TextView>(R.id.formatted_price_textview)
        formatted_price_textview.text = itemCard.formattedPrice
        val formatted_original_price_textview = findViewById<G9TextView>(R.id.formatted_original_price_textview)
        // The original price is always set and is never hidden here, unlike the discount rate
        // above it.
        formatted_original_price_textview.text = itemCard.formattedOriginalPrice
        val item_name_textview = findViewById<G9TextView>(R.id.item_name_textview)
        item_name_textview.text = itemCard.goodsName
        findViewById<FavoriteCheckBox>(R.id.favorite_checkbox).bindItem(itemCard.itemNo, itemCard.itemName)
        // A count of zero or below hides both the number and its label.
        if (itemCard.favoriteCount > 0) {
            val favorite_count_textview = findViewById<G9TextView>(R.id.favorite_count_textview)
            favorite_count_textview.visibility = View.VISIBLE
            val favorite_textview = findViewById<G9TextView>(R.id.favorite_textview)
            favorite_textview.visibility = View.VISIBLE
            val favorite_count_textview1 = findViewById<G9TextView>(R.id.favorite_count_textview)
            favorite_count_textview1.text = itemCard.formattedFavoriteCount
        } else {
            val favorite_count_textview = findViewById<G9TextView>(R.id.favorite_count_textview)
            favorite_count_textview.visibility = View.GONE
            val favorite_textview = findViewById<G9TextView>(R.id.favorite_textview)
            favorite_textview.visibility = View.GONE
        }
        // A null, "" or exactly "0" quantity hides the divider, count and label. For example, "0"
        // is hidden, while "12" is shown as "12".
        if (TextUtils.isEmpty(itemCard.formattedSoldQuantity) || itemCard.formattedSoldQuantity == "0") {
            val divider_view = findViewById<View>(R.id.divider_view)
            divider_view.visibility = View.GONE
            val sold_count_textview = findViewById<G9TextView>(R.id.sold_count_textview)
            sold_count_textview.visibility = View.GONE
            val sold_textview = findViewById<G9TextView>(R.id.sold_textview)
            sold_textview.visibility = View.GONE
        } else {
            val divider_view = findViewById<View>(R.id.divider_view)
            divider_view.visibility = View.VISIBLE
            val sold_count_textview = findViewById<G9TextView>(R.id.sold_count_textview)
            sold_count_textview.visibility = View.VISIBLE
            val sold_textview = findViewById<G9TextView>(R.id.sold_textview)
            sold_textview.visibility = View.VISIBLE
            val sold_count_textview1 = findViewById<G9TextView>(R.id.sold_count_textview)
            sold_count_textview1.text = itemCard.formattedSoldQuantity
        }
        // Called without the trailing argument that the horizontal cell passes.
        Util.setBadges(itemCard.badgeList, findViewById<ProportionalImageView>(R.id.item_cashback_tag_imageview), findViewById<ProportionalImageView>(R.id.item_cashback_tag2_imageview), findViewById<LinearLayout>(R.id.tag_layout))
        val root_view = findViewById<TouchWrapperLinearLayout>(R.id.root_view)
        // The link is bound on root_view, so the whole cell is the link target rather than only
        // its image or title.
        ImageBindings.bindVipLink(root_view, itemCard.itemNo)
    }
}
