package com.ebay.kr.premiumfeedback.editor.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;

/**
 * Edges move within the image rect (0,0)-(600,400), snap to it within 6 px and keep the minimum
 * size of 100.
 */
public class EdgeItemTest {

    private final Rect image = new Rect(0, 0, 600, 400);

    @Before
    public void setUp() {
        EdgeItem.MIN_GUIDELINE_AREA_PX = 100;
        EdgeItem.LEFT.setCoordinate(100);
        EdgeItem.TOP.setCoordinate(100);
        EdgeItem.RIGHT.setCoordinate(300);
        EdgeItem.BOTTOM.setCoordinate(300);
    }

    @Test
    public void edgeFollowsTouchInsideBounds() {
        EdgeItem.LEFT.adjustCoordinate(50, 0, image, 6);
        assertEquals(50f, EdgeItem.LEFT.getCoordinate(), 0f);
        EdgeItem.LEFT.adjustCoordinate(-40, 0, image, 6);
        assertEquals(0f, EdgeItem.LEFT.getCoordinate(), 0f);
        EdgeItem.RIGHT.adjustCoordinate(596, 0, image, 6);
        assertEquals(600f, EdgeItem.RIGHT.getCoordinate(), 0f);
        // Dragging the bottom edge above the top stops at the minimum size.
        EdgeItem.BOTTOM.adjustCoordinate(0, 120, image, 6);
        assertEquals(200f, EdgeItem.BOTTOM.getCoordinate(), 0f);
    }

    @Test
    public void fixedRatioCornerStaysInsideAndKeepsRatio() {
        // Dragging the bottom-right corner far out at 1:1: the box is stopped by the bottom of the image.
        HandleItem.BOTTOM_RIGHT.updateCropGuidelines(900, 350, 1f, image, 6);
        assertEquals(400f, EdgeItem.BOTTOM.getCoordinate(), 0f);
        assertEquals(400f, EdgeItem.RIGHT.getCoordinate(), 0.01f);
        assertEquals(100f, EdgeItem.LEFT.getCoordinate(), 0f);
        assertEquals(100f, EdgeItem.TOP.getCoordinate(), 0f);
    }

    @Test
    public void centerMovesWholeBoxAndStopsAtBounds() {
        HandleItem.CENTER.updateCropGuidelines(560, 250, image, 6);
        assertEquals(400f, EdgeItem.LEFT.getCoordinate(), 0f);
        assertEquals(600f, EdgeItem.RIGHT.getCoordinate(), 0f);
        assertEquals(150f, EdgeItem.TOP.getCoordinate(), 0f);
        assertEquals(350f, EdgeItem.BOTTOM.getCoordinate(), 0f);
    }
}
