/*
 * Binds a Module's story banner list to a swiping pager and keeps two indicators in step with it:
 * an "n/total" text and a row of dot images. setData builds the adapter and the dots, then swaps
 * in a fresh page listener. That listener picks each drag's direction from its first scroll
 * offset. It lights the target dot through setDotOn once the offset crosses 0.3 or 0.7, and
 * setDotOn unlights the dot remembered in mBeforeDot. setDotView is the shared sizing step for
 * every dot change.
 */
package com.ebay.kr.g9.display.common.cell

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.ebay.kr.g9.R
import com.ebay.kr.g9.body.G9BaseListCell
import com.ebay.kr.g9.common.ScreenUtils
import com.ebay.kr.g9.display.common.adapter.StoryCardViewPagerCellAdapter
import com.ebay.kr.g9.models.lifestyle.Module
import com.ebay.kr.g9.widget.G9TextView
import com.ebay.kr.g9.widget.ScrollParentViewPager

class StoryCardCell(context: Context) : G9BaseListCell<Module>(context) {

    /**
     * Drag phase of the page listener: READY until a direction is picked, LEFT or RIGHT while the
     * drag is tracked, SET once the dot for that drag has been switched so it does not switch
     * again.
     */
    enum class ORIENTATION{
        READY,
        SETTING,
        SET,
        LEFT,
        RIGHT
    }

    /**
     * Dot sizes applied by setDotView: 7dp, 5dp and 3dp.
     */
    enum class DOT_TYPE{
        DEFAULT,
        MEDIUM,
        SMALL
    }

    /**
     * Slide count from the last setData; the page listener reads it when reshaping the dot strip.
     */
    var mTotalIndexCount = 0
    /**
     * Above this many slides the strip starts as a fixed five-dot run instead of one dot per
     * slide.
     */
    val INIT_DOT_COUNT = 10000
    /**
     * The dot currently lit, reset by setDotOn before the next one is lit. It outlives a rebind,
     * so after initDotView clears the strip it may refer to a removed view.
     */
    lateinit var mBeforeDot: ImageView
    /**
     * Kept so the next setData can detach it; otherwise each rebind would add another listener to
     * the pager.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(context: Context?, inflater: LayoutInflater): View{
        return inflater.inflate(R.layout.story_card_cell, null)
    }


    override fun setData(module: Module) {
        super.setData(module)

        val mSlideList = module.storyCardModule.contentsBannerStoryList

        ScreenUtils.setViewHeightRate(context, findViewById<ScrollParentViewPager>(R.id.item_viewpager), 30 ,384, 330)

        val mImagePagerAdapter = StoryCardViewPagerCellAdapter(context)
        // toMutableList hands the adapter its own copy of the slide list.
        mImagePagerAdapter.setDataList(mSlideList.toMutableList())
        findViewById<ScrollParentViewPager>(R.id.item_viewpager).adapter = mImagePagerAdapter
        mTotalIndexCount = mSlideList.size

        // A single slide shows no indicators, though its dot is still built and lit below.
        if(mSlideList.size>1){
            findViewById<LinearLayout>(R.id.text_index_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.dot_indicator_layout).visibility = View.VISIBLE
            findViewById<G9TextView>(R.id.page_total_index_textview).text = "/" + mTotalIndexCount
        } else {
            findViewById<LinearLayout>(R.id.text_index_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.dot_indicator_layout).visibility = View.GONE
        }

        initDotView(mTotalIndexCount)
        // Binding starts on the first page, so the text reads 1 and dot 0 is lit; the guard skips
        // the dot lookup when there are no slides.
        setIndexIndicator(0)
        if(mTotalIndexCount > 0){
            setDotOn(0)
        }

        mPageChangeListener?.let { findViewById<ScrollParentViewPager>(R.id.item_viewpager).removeOnPageChangeListener(it) }
        mPageChangeListener = object : ViewPager.OnPageChangeListener {
            lateinit var mOrientation : ORIENTATION
            var mState = 0
            var mIsChecked = false
            lateinit var mSetOrientation : ORIENTATION

            // Dragging back makes the pager report the previous position with an offset near 1, so
            // above 0.7 at the drag's start means LEFT; forward drags start near 0 and count as
            // RIGHT.
            fun getOrientation(positionOffset : Float) = if(positionOffset > 0.7) ORIENTATION.LEFT else ORIENTATION.RIGHT

            override fun onPageScrollStateChanged(state: Int) {
                mState = state

                when(state){
                    ViewPager.SCROLL_STATE_SETTLING -> mSetOrientation = mOrientation
                    // Idle resets the phase to READY so the next drag picks its direction afresh.
                    ViewPager.SCROLL_STATE_IDLE -> mOrientation = ORIENTATION.READY
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Direction is set only on the first callback of a drag, while the phase is unset
                // or READY; later callbacks keep it.
                if(this::mOrientation.isInitialized) {
                    if(mOrientation == ORIENTATION.READY){
                        mOrientation = getOrientation(positionOffset)
                    }
                } else {
                    mOrientation = getOrientation(positionOffset)
                }

                when(mOrientation){
                    ORIENTATION.LEFT -> {
                        // Going back from page 3 reports position 2 with the offset falling from
                        // near 1; at 0.3 or below dot 2 is lit and the phase becomes SET.
                        if(positionOffset <= 0.3){
                            addDotView(mOrientation, position, mTotalIndexCount)
                            setDotOn(position)
                            mOrientation = ORIENTATION.SET
                        }
                    }
                    ORIENTATION.RIGHT -> {
                        // Going forward from page 2 reports position 2 with the offset rising; at
                        // 0.7 or above dot 3 is lit, before addDotView reshapes the strip.
                        if(positionOffset >= 0.7) {
                            setDotOn(position + 1)
                            addDotView(mOrientation, position + 1, mTotalIndexCount)
                            mOrientation = ORIENTATION.SET
                        }
                    }
                    else -> {}
                }

                // A zero offset means the pager rests on position, so the dot is re-synced
                // whatever phase the drag ended in.
                if(positionOffset == 0f){
                    setDotOn(position)
                }
            }

            override fun onPageSelected(position: Int) {
                // Only the text counter follows selection; the dots follow the scroll callbacks.
                setIndexIndicator(position)
            }
        }
        findViewById<ScrollParentViewPager>(R.id.item_viewpager).addOnPageChangeListener(mPageChangeListener!!)

    }


    fun setIndexIndicator(currentIndex: Int) {
        // Shows a one-based number: position 0 reads 1.
        findViewById<G9TextView>(R.id.page_index_textview).text = (currentIndex + 1).toString()
    }


    /**
     * Needs a dot child at currentIndex whose root is a RelativeLayout holding dot_imageview; the
     * casts fail otherwise.
     */
    fun setDotOn(currentIndex: Int) {
        if(this::mBeforeDot.isInitialized) {
            mBeforeDot.setImageResource(R.drawable.pagenation_default)
        }
        val imageView = (findViewById<LinearLayout>(R.id.dot_indicator_layout).getChildAt(currentIndex) as RelativeLayout).findViewById<View>(R.id.dot_imageview) as ImageView
        imageView.setImageResource(R.drawable.pagenation_on)
        // The lit dot is always set back to full size, even if addDotView had shrunk it.
        setDotView(DOT_TYPE.DEFAULT, imageView)
        mBeforeDot = imageView
    }


    /**
     * Rebuilds the strip on every bind. Four slides give four big dots; more than INIT_DOT_COUNT
     * give three big, one medium and one small.
     */
    fun initDotView(totalCount: Int) {
        findViewById<LinearLayout>(R.id.dot_indicator_layout).removeAllViews()
        if(totalCount > INIT_DOT_COUNT){
            /** Auto: BigMediumSmall */
            repeat(3){
                findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.big_dot_layout, null) as RelativeLayout)
            }
            findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.medium_dot_layout, null) as RelativeLayout)
            findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.small_dot_layout, null) as RelativeLayout)
        } else {
            /** Auto: Big */
            repeat(totalCount){
                findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.big_dot_layout, null) as RelativeLayout)
            }
        }
    }

    /**
     * Acts only above INIT_DOT_COUNT slides and only for forward drags to position 3 or later;
     * LEFT drags and shorter lists leave the strip unchanged.
     */
    fun addDotView(orientation: ORIENTATION, position: Int, totalCount: Int) {
        if(totalCount > INIT_DOT_COUNT){
            when(orientation){
                ORIENTATION.LEFT -> {
                }
                ORIENTATION.RIGHT -> {
                    if(position >= 3){
                        // More than two pages remain after position, so the strip shifts along.
                        if(totalCount-position > 2){
                            /** 1. 맨 첫번째 뷰 삭제 나중에도 3개 이후부터는 계속 삭제 */
                            if(findViewById<LinearLayout>(R.id.dot_indicator_layout).childCount>5){
                                // Only once an earlier step has grown the strip past five children
                                // is the oldest dot dropped and the new first one shrunk to
                                // medium.
                                findViewById<LinearLayout>(R.id.dot_indicator_layout).removeViewAt(0)
                                val firstDotImageView = (findViewById<LinearLayout>(R.id.dot_indicator_layout).getChildAt(0) as RelativeLayout).findViewById<View>(R.id.dot_imageview) as ImageView
                                setDotView(DOT_TYPE.MEDIUM,firstDotImageView)
                            }
                            /** 2. 마지막 뷰 삭제, 크기 조정 */
                            findViewById<LinearLayout>(R.id.dot_indicator_layout).removeViewAt(4)
                            // From the initial big, big, big, medium, small at position 3: child 4
                            // is removed, then medium and small layouts are appended, leaving six
                            // dots.
                            findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.medium_dot_layout, null) as RelativeLayout)
                            findViewById<LinearLayout>(R.id.dot_indicator_layout).addView(LayoutInflater.from(context).inflate(R.layout.small_dot_layout, null) as RelativeLayout)
                        } else if (position >= 4) {
                            if(totalCount-position > 1){
                                /** 1. 마지막 뷰 크기 조정 */
                                if(findViewById<LinearLayout>(R.id.dot_indicator_layout).childCount>5){
                                    // Near the end the trailing dots go back to full size: child 5
                                    // if present, then child 4.
                                    val lastDotImageView = (findViewById<LinearLayout>(R.id.dot_indicator_layout).getChildAt(5) as RelativeLayout).findViewById<View>(R.id.dot_imageview) as ImageView
                                    setDotView(DOT_TYPE.DEFAULT,lastDotImageView)
                                }
                                /** 2. 뒤에서 두번째 뷰 조정 */
                                val secondLastDotImageView = (findViewById<LinearLayout>(R.id.dot_indicator_layout).getChildAt(4) as RelativeLayout).findViewById<View>(R.id.dot_imageview) as ImageView
                                setDotView(DOT_TYPE.DEFAULT,secondLastDotImageView)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The view must sit in a RelativeLayout, as its params are cast to
     * RelativeLayout.LayoutParams. Width and height pass through getDP2PXValue, while the margins
     * are raw pixel values.
     */
    fun setDotView(type: DOT_TYPE, view: ImageView) {
        (view.layoutParams as RelativeLayout.LayoutParams).apply {
            when(type) {
                DOT_TYPE.DEFAULT -> {
                    width = ScreenUtils.getDP2PXValue(context,7)
                    height = ScreenUtils.getDP2PXValue(context,7)
                    topMargin = 0
                    bottomMargin = 0
                }
                DOT_TYPE.MEDIUM -> {
                    width = ScreenUtils.getDP2PXValue(context,5)
                    height = ScreenUtils.getDP2PXValue(context,5)
                    topMargin = 1
                    bottomMargin = 1
                }
                DOT_TYPE.SMALL -> {
                    width = ScreenUtils.getDP2PXValue(context,3)
                    height = ScreenUtils.getDP2PXValue(context,3)
                    topMargin = 2
                    bottomMargin = 2
                }
            }
            view.layoutParams = this

        }
        // Reassigning the params and requesting layout makes the new size take effect on the next
        // layout pass.
        view.requestLayout()
    }
}
