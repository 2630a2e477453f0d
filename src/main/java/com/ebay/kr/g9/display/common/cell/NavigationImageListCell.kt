/*
 * Draws a NavigationGroup as a horizontal strip of circular image items, each with a name, an
 * optional promotion tag and an underline. setData sets the top and bottom lines from pageType,
 * rebuilds every item and highlights the selected one in its bgColor. A tap on an item posts a
 * LifeStyleGnbNavigationMenuClickEvent carrying the group's depth. After all items are added, the
 * strip scrolls so that the item before the selected one sits at the left edge.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.ebay.kr.montelena.TrackerFactory
import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.display.common.event.LifeStyleGnbNavigationMenuClickEvent
import com.ebay.kr.g9.models.lifestyle.NavigationGroup
import com.ebay.kr.g9.util.ImageBindings
import com.ebay.kr.g9.util.ImageType
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ScrollParentHorizontalScrollView

class NavigationImageListCell(context: Context) : G9BaseListCell<NavigationGroup>(context) {
    override fun onCreateView(context: Context, inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.navigation_image_list_cell, null)
    }

    override fun setData(module: NavigationGroup) {
        super.setData(module)

        findViewById<LinearLayout>(R.id.container_layout).removeAllViews()

        // Only pageType 0 and 1 are handled; for any other value both lines keep the visibility
        // from the previous bind. pageType 0 leaves bottom_line_view untouched.
        when(module.pageType){
            0->{
                findViewById<View>(R.id.top_line_view).visibility = View.VISIBLE
            }

            1->{
                findViewById<View>(R.id.top_line_view).visibility = View.GONE
                if(module.noOtherDepth){
                    findViewById<View>(R.id.bottom_line_view).visibility = View.VISIBLE
                }else{
                    findViewById<View>(R.id.bottom_line_view).visibility = View.GONE
                }
            }
        }

        // If several items are selected, the last one wins. If none is selected it stays 0, and no
        // scroll happens.
        var selectedIndex = 0
        // Each navigation's asn is set to its 1-based position, so the first item gets 1, before
        // the tracker below takes it as its model.
        data.navigationList.forEachIndexed { index, navigation ->
            navigation.asn = index + 1

            val navigationItemLayout = LayoutInflater.from(context).inflate(R.layout.navigation_image_item, null) as LinearLayout
            TrackerFactory.trackerForView(navigationItemLayout, "300001474").withModel(navigation).tagEvent()
            navigationItemLayout.findViewById<LinearLayout>(R.id.root_view).setOnClickListener {
                // A tap changes nothing in the cell itself; it only posts the item and
                // module.depth.
                eventBus.post(LifeStyleGnbNavigationMenuClickEvent(navigation, module.depth))
            }

            navigationItemLayout.findViewById<G9TextView>(R.id.navigation_name_textview).text = navigation.name

            // 프로모션 있는 경우 セール중
            if(!TextUtils.isEmpty(navigation.promotionTagText)){
                navigationItemLayout.findViewById<G9TextView>(R.id.promotion_textview).visibility = View.VISIBLE
                navigationItemLayout.findViewById<G9TextView>(R.id.promotion_textview).text = navigation.promotionTagText
            }else{
                navigationItemLayout.findViewById<G9TextView>(R.id.promotion_textview).visibility = View.GONE
            }

            // A selected item passes its parsed bgColor and the default border width to loadImage.
            // An unselected item passes -1 for both and colours its text with Basic_22.
            val color: Int
            val colorCode: Int
            val strokeWeight: Float

            if(navigation.isSelected){
                color = Color.parseColor(navigation.bgColor)
                colorCode = color

                navigationItemLayout.findViewById<ImageView>(R.id.underline_imageview).setBackgroundColor(color)
                navigationItemLayout.findViewById<G9TextView>(R.id.navigation_name_textview).setTextColor(color)

                strokeWeight = resources.getDimension(R.dimen.border_default_width)

                selectedIndex = index
            } else {
                color = ContextCompat.getColor(context, R.color.Basic_22)
                colorCode = -1
                strokeWeight = -1f

                // Each item is freshly inflated, so the selected branch keeps the layout's own
                // underline visibility. INVISIBLE still keeps the underline's space in the layout.
                navigationItemLayout.findViewById<ImageView>(R.id.underline_imageview).visibility = View.INVISIBLE
                navigationItemLayout.findViewById<G9TextView>(R.id.navigation_name_textview).setTextColor(color)
            }

            // This is posted so it runs after layout, when the name text view has a real width;
            // read now, the width would be 0.
            navigationItemLayout.findViewById<G9TextView>(R.id.navigation_name_textview).post {
                val layoutParams = navigationItemLayout.findViewById<ImageView>(R.id.underline_imageview).layoutParams
                layoutParams.width = navigationItemLayout.findViewById<G9TextView>(R.id.navigation_name_textview).width
                navigationItemLayout.findViewById<ImageView>(R.id.underline_imageview).layoutParams = layoutParams
            }

            val navigationImageView = navigationItemLayout.findViewById<ImageView>(R.id.navigation_imageview)
            ImageBindings.loadImage(navigationImageView, navigation.imageUrl, strokeWeight, colorCode, ImageType.Circle_Border)

            findViewById<LinearLayout>(R.id.container_layout).addView(navigationItemLayout)
        }

        // 선택 위치로 이동하기
        if(selectedIndex > 1){
            // The scroll offset is the container's left margin plus the widths of children 0
            // through selectedIndex - 2. For selectedIndex 3, children 0 and 1 are summed, so
            // child 2 sits at the left edge and the selected item is second.
            val containerLayoutParams = findViewById<LinearLayout>(R.id.container_layout).layoutParams as ViewGroup.MarginLayoutParams
            var scrollPosition = containerLayoutParams.leftMargin
            (0..(selectedIndex - 2)).forEach { index ->
                val childView = findViewById<LinearLayout>(R.id.container_layout).getChildAt(index)
                // The children may not be laid out yet, so each one is measured with no bound to
                // get its width.
                childView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                scrollPosition += childView.measuredWidth
            }

            // This is posted so the scroll runs after the new children are laid out.
            findViewById<ScrollParentHorizontalScrollView>(R.id.horizontal_scrollview).post {
                findViewById<ScrollParentHorizontalScrollView>(R.id.horizontal_scrollview).scrollTo(scrollPosition, 0)
            }
        }
    }
}
