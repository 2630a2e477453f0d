package com.ebay.kr.premiumfeedback.editor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;

public class AspectRatioUtilTest {

    @Test
    public void ratioIsWidthOverHeight() {
        assertEquals(4f / 3f, AspectRatioUtil.calculateAspectRatio(new Rect(10, 20, 410, 320)), 1e-6f);
        // 3:4 on a height of 400 is 300 wide; on a width of 300 it is 400 high.
        assertEquals(300f, AspectRatioUtil.calculateWidth(100, 500, 0.75f), 1e-4f);
        assertEquals(400f, AspectRatioUtil.calculateHeight(50, 350, 0.75f), 1e-4f);
    }
}
