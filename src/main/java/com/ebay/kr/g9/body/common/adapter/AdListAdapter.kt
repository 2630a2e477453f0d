/*
 * Pages a list of ad images, with one inflated page per AdImg. Each page loads its banner through
 * EbayImageLoader and is sized to the screen width minus 30 dp. Tapping a page posts an
 * AdClickEvent with the ad's click URL and then navigates to its landing URL. The info icon on
 * every page opens a single shared popup showing a fixed badge image. setEventBus has to run
 * before any page is tapped, because mEventBus is lateinit.
 */
package com.ebay.kr.g9.body.common.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import de.greenrobot.event.EventBus

import com.ebay.kr.common.EbayImageLoader
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.common.event.AdClickEvent
import com.ebay.kr.g9.common.Navigator
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.models.common.AdImg

class AdListAdapter(val context: Context, val dataList: List<AdImg>) : PagerAdapter() {

    /**
     * All pages share this one popup. It is outside-touchable and has a background drawable set,
     * so a tap outside it closes it.
     */
    val mPopupWindow: PopupWindow = PopupWindow(ImageView(context).apply {
        setImageResource(com.ebay.kr.g9.R.drawable.img_badge_ad_info_popup)
    }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(BitmapDrawable())
    }
    lateinit var mEventBus: EventBus

    override fun getCount(): Int {
        return dataList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adImg = dataList[position]
        val view =
            LayoutInflater.from(container.context).inflate(R.layout.ad_list_item, container, false)
        // Example: on a 1080 px screen at 3x density, 30 dp is 90 px, so each page is 990 px wide.
        view.layoutParams.width = (ScreenUtils.getScreenWidth(context) -
                ScreenUtils.dipToPixel(30, context)).toInt()

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mEventBus?.post(AdClickEvent(adImg.clickUrl))
                Navigator.getInstance().go(adImg.landingUrl, context)
            }
        })

        val ivBanner = view.findViewById<View>(R.id.banner_imageview) as ImageView;
        EbayImageLoader.getInstance().displayImage(container.context, adImg.imageUrl, ivBanner)

        val icInfo = view.findViewById<View>(R.id.info_icon_imageview) as View;
        icInfo.setOnClickListener {
            // The negative offsets move the popup 31 dp left and 12 dp up from its default spot
            // below the icon's bottom-left corner.
            mPopupWindow.showAsDropDown(it, ScreenUtils.getDP2PXValue(context, -31F),
                ScreenUtils.getDP2PXValue(context, -12F))
        }

        container.addView(view)
        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, item: Any) {
        parent.removeView(item as View?)
    }

    /**
     * Each page object is the inflated view that instantiateItem returned, so an identity check is
     * enough to match them.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj as View?
    }

    fun setEventBus(eventBus: EventBus) {
        this.mEventBus = eventBus
    }
}
