/*
 * Drives a MosaicMaskView with real touch events and reads its mosaic bitmap to see which colour
 * shows where the stroke passed. The photo is filled red and the mosaic blue, so the colour read
 * at (100, 100) tells which image shows there, first after the stroke and then after undo.
 */
package com.ebay.kr.premiumfeedback.editor.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The photo editor's mosaic: a stroke uncovers the mosaic, and undo covers it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicMaskViewTest {

    @Test
    public void strokeEndingNearItsStartIsUndone() {
        MosaicMaskView mask = new MosaicMaskView(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bitmap mosaic = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        mosaic.eraseColor(Color.BLUE);
        mask.setImage(photo, mosaic, 200, 200);
        // Without layout the view would have zero size; here it matches the 200 x 200 bitmaps.
        mask.layout(0, 0, 200, 200);

        // Out to the right and back, lifting the finger 2 px from where it went down.
        touch(mask, MotionEvent.ACTION_DOWN, 20, 100);
        touch(mask, MotionEvent.ACTION_MOVE, 100, 100);
        touch(mask, MotionEvent.ACTION_MOVE, 180, 100);
        touch(mask, MotionEvent.ACTION_MOVE, 100, 100);
        touch(mask, MotionEvent.ACTION_MOVE, 22, 100);
        touch(mask, MotionEvent.ACTION_UP, 22, 100);
        // After the stroke the pixel at (100, 100), which the stroke crossed twice, reads the
        // mosaic's blue.
        assertEquals(Color.BLUE, mask.getMosaicBitmap().getPixel(100, 100));

        mask.undo();
        // undo takes the stroke back, so the same pixel reads the photo's red.
        assertEquals(Color.RED, mask.getMosaicBitmap().getPixel(100, 100));
    }

    /**
     * Every event takes the current uptime as both its down time and its event time, with meta
     * state 0.
     */
    private static void touch(MosaicMaskView mask, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
