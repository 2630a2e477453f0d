/*
 * A HorizontalScrollView that hands a horizontal drag back to an enclosing MainLoopViewPager when
 * the finger passes the touch slop but this view's scroll offset has not changed.
 * onInterceptTouchEvent records the pointer and x at ACTION_DOWN. onTouchEvent compares later
 * moves against that pointer and x, switches tracking when a pointer lifts, and resets the state
 * on up or cancel.
 */
package com.ebay.kr.g9.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

class ScrollParentHorizontalScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * The -1 sentinel also marks mInitialScrollX and the local scrollX as unset.
     */
    val INVALID_POINTER_ID = -1
    var mActivePointerId = INVALID_POINTER_ID
    var mTouchSlop = -1
    var mInitialMotionX = -1f
    var mInitialScrollX = -1

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mInitialMotionX = ev.getX(ev.findPointerIndex(mActivePointerId))
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                // Starting at -1 means the first move, which only records mInitialScrollX, can
                // never pass the scrollX == 0 test below.
                var scrollX = INVALID_POINTER_ID

                if (mInitialScrollX == -1)
                    mInitialScrollX = getScrollX()
                else
                    scrollX = getScrollX() - mInitialScrollX

                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex > -1) {
                    // With a slop of 16, a finger that moved 20 px while the offset stayed equal
                    // to its first-move value re-enables the parent pager.
                    if (abs(ev.getX(pointerIndex) - mInitialMotionX) > mTouchSlop && scrollX == 0) {
                        val parent = MainLoopViewPager.findParentLoopViewPager(getParent())
                        if (parent is MainLoopViewPager) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            parent.setEnableScroll(true)
                        }
                    }
                }

            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Resetting both values makes the next gesture record a fresh starting offset.
                mActivePointerId = this.INVALID_POINTER_ID
                mInitialScrollX = this.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The action's index bits give the index of the lifted pointer.
                val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                // A pointer went up: switch tracking to the other one of the first two pointers.
                val newPointerIndex = if (pointerIndex == 0) 1 else 0
                // The origin moves to the remaining pointer's current x, so the slop check
                // measures from that point.
                mInitialMotionX = ev.getX(newPointerIndex)
                mActivePointerId = ev.getPointerId(newPointerIndex)
            }
        }
        return super.onTouchEvent(ev)
    }
}
