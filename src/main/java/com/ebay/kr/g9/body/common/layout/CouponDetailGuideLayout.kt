/*
 * An overlay that inflates the coupon guide layout into itself and fills it with a name, a display
 * period and HTML-formatted guide text. Tapping either the close icon or the root view hides the
 * whole overlay by setting it to GONE. The caller must set visibility again to show it.
 */
package com.ebay.kr.g9.body.common.layout

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ebay.kr.g9.R
import com.ebay.kr.g9.widget.G9TextView

class CouponDetailGuideLayout : RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.coupon_detail_guide, this, true)
    }

    fun setData(name: String, displayPeriod: String, content: String) {
        (findViewById<View>(R.id.name_textView) as G9TextView).text = name
        (findViewById<View>(R.id.display_period_textview) as G9TextView).text = displayPeriod
        // The fromHtml overload that takes flags exists only from API 24. Older versions use the
        // single-argument form, which gives the same legacy parsing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            (findViewById<View>(R.id.guide_content_textview) as G9TextView).text = Html.fromHtml(content)
        } else {
            (findViewById<View>(R.id.guide_content_textview) as G9TextView).text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
        }
        (findViewById<View>(R.id.close_imageview) as ImageView).setOnClickListener { visibility = View.GONE }
        (findViewById<View>(R.id.root_view) as RelativeLayout).setOnClickListener { visibility = View.GONE }
    }
}
