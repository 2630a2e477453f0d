/*
 * Checks HandleUtil's hit test and drag offset on one crop box, through the press helper that
 * fixes the box and the 30 px radius so each case gives only the touch point.
 */
package com.ebay.kr.premiumfeedback.editor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.ebay.kr.premiumfeedback.editor.model.HandleItem;

import org.junit.Test;

/**
 * Handle hit test on a crop box (100,100)-(400,300) with a 30 px touch radius.
 */
public class HandleUtilTest {

    private static HandleItem press(float x, float y) {
        return HandleUtil.getPressedHandle(x, y, 100, 100, 400, 300, 30);
    }

    @Test
    public void cornersEdgesCenterAndMiss() {
        assertEquals(HandleItem.TOP_LEFT, press(110, 90));
        assertEquals(HandleItem.BOTTOM_RIGHT, press(420, 310));
        assertEquals(HandleItem.TOP, press(250, 120));
        assertEquals(HandleItem.RIGHT, press(380, 200));
        assertEquals(HandleItem.CENTER, press(250, 200));
        // These misses lie 40 px below the bottom edge and 50 px left of the left edge, both
        // beyond the radius, so no handle is hit.
        assertNull(press(250, 340));
        assertNull(press(50, 200));
    }

    @Test
    public void overlappingCornersGiveTheNearest() {
        // On a 40 px wide box both left and right corners lie within the radius.
        assertEquals(HandleItem.TOP_RIGHT, HandleUtil.getPressedHandle(125, 100, 100, 100, 140, 300, 30));
    }

    @Test
    public void offsetLeadsFromTouchToHandle() {
        // The offset runs from the touch to the handle: the bottom-right corner (400, 300) minus
        // the touch (390, 310) gives (10, -10).
        Pair<Float, Float> offset = HandleUtil.getOffset(HandleItem.BOTTOM_RIGHT, 390, 310, 100, 100, 400, 300);
        assertEquals(10f, offset.first, 0f);
        assertEquals(-10f, offset.second, 0f);
        // For CENTER the box's centre (250, 200) minus the touch (200, 150) gives (50, 50).
        offset = HandleUtil.getOffset(HandleItem.CENTER, 200, 150, 100, 100, 400, 300);
        assertEquals(50f, offset.first, 0f);
        assertEquals(50f, offset.second, 0f);
    }
}
