/*
 * Binds images and click navigation to views. bindImage sets visibility from whether the url is
 * null, then goes through bindImageDefault to loadImage. loadImage builds loader options from the
 * ImageType and shows either the url or a fallback drawable. The link helpers attach click
 * listeners that pass an item number or landing URL to Navigator.
 */
package com.ebay.kr.g9.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.ebay.kr.common.EbayImageLoader
import com.ebay.kr.common.glide.RoundedCornersTransformation
import com.ebay.kr.g9.R
import com.ebay.kr.g9.common.AndroidCompat
import com.ebay.kr.g9.common.Navigator
import com.ebay.kr.g9.widget.CircleCropTransformation

object ImageBindings {

/**
 * A null url collapses the view with GONE instead of showing the fallback drawable that loadImage
 * would use.
 */
fun bindImage(view: ImageView, url: String?, imgType: ImageType) {
    if (url != null) {
        view.visibility = View.VISIBLE
        bindImageDefault(view, url, imgType)
    } else {
        view.visibility = View.GONE
    }
}

/**
 * The options depend only on imgType. borderWidth and borderColor are read only in the
 * Circle_Border branch.
 */
fun loadImage(
    view: ImageView,
    url: String?,
    borderWidth: Float,
    borderColor: Int,
    imgType: ImageType
) {
    val options = EbayImageLoader.EbayImageOptions().apply {
        when (imgType) {
            // Top corners only, unlike Rounded_Corner, which uses CornerType.ALL.
            ImageType.Item_Rounded_Top_Corner -> {
                setTransformation(
                    RoundedCornersTransformation(
                        15, 0,
                        RoundedCornersTransformation.CornerType.TOP
                    )
                )
                // The dim tint is set on the ImageView itself, not in the loader options, so it
                // applies to whatever the view shows, including the fallback.
                view.setColorFilter(AndroidCompat.getColor(view.context, R.color.Dimmed_4))
            }

            ImageType.Item -> {
                view.setColorFilter(AndroidCompat.getColor(view.context, R.color.Dimmed_4))
            }

            ImageType.Circle -> {
                setCircleCrop()
                view.setColorFilter(AndroidCompat.getColor(view.context, R.color.Dimmed_5))
            }

            // The only branch that uses the border arguments; default callers pass -1 for both.
            ImageType.Circle_Border -> {
                setTransformation(
                    CircleCropTransformation().setBorder(
                        borderWidth,
                        borderColor
                    )
                )
            }

            ImageType.Rounded_Corner -> {
                setTransformation(
                    RoundedCornersTransformation(
                        10, 0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
            }

            else -> {
            }
        }
    }

    val loader = EbayImageLoader.getInstance()
    // A null url skips loading and shows the no-item drawable with the same options.
    if (url == null) {
        loader.displayResDrawable(view.context, R.drawable.no_item_600x600, view, options)
    } else {
        loader.displayImage(
            view.context,
            url,
            view,
            options,
            object : EbayImageLoader.OnLoadingListener {
                override fun onSuccess(url: String, resource: Bitmap) {}
                override fun onSuccess(url: String, resource: Drawable) {}
                // A failed load falls back to the same no-item drawable. The success callbacks do
                // nothing.
                override fun onFail() {
                    loader.displayResDrawable(
                        view.context,
                        R.drawable.no_item_600x600,
                        view,
                        options
                    )
                }
            })
    }
}

fun bindImageDefault(view: ImageView, url: String?, imgType: ImageType) {
    view.run {
        // Passes -1 for border width and color, so a caller that needs a real border must call
        // loadImage directly.
        loadImage(this, url, -1.0f, -1, imgType)
    }
}

fun bindVipLink(view: View, itemNo: String) {
    // itemNo is captured when the listener is bound, so rebinding is needed to change the target.
    view.setOnClickListener {
        Navigator.getInstance().goVip(view.context, itemNo)
    }
}

fun bindLandingLink(view: View, landingUrl: String) {
    // An empty URL clears any listener set earlier, so a reused view does not keep navigating to
    // the previous landing URL.
    if (!TextUtils.isEmpty(landingUrl)) {
        view.setOnClickListener {
            Navigator.getInstance().go(landingUrl, view.context)
        }
    } else {
        view.setOnClickListener(null)
    }
}
}
