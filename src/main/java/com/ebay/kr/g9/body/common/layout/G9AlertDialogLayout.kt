/*
 * An in-layout alert that inflates its layout into itself and shows an HTML message. It hides
 * itself when OK or the root view is tapped, and isShow reports whether it is currently visible.
 */
package com.ebay.kr.g9.body.common.layout

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.ebay.kr.g9.R
import com.ebay.kr.g9.widget.G9Button
import com.ebay.kr.g9.widget.G9TextView

class G9AlertDialogLayout : RelativeLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, this, true)
    }

    fun setData(message: String) {
        // The fromHtml overload that takes flags exists only from API 24, so this splits on
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            (findViewById<View>(R.id.message_textView) as G9TextView).text = Html.fromHtml(message)
        } else {
            (findViewById<View>(R.id.message_textView) as G9TextView).text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        }
        (findViewById<View>(R.id.root_view) as RelativeLayout).setOnClickListener { visibility = View.GONE }
        (findViewById<View>(R.id.ok_button) as G9Button).setOnClickListener { visibility = View.GONE }
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    val isShow: Boolean
        get() = visibility == View.VISIBLE
}
