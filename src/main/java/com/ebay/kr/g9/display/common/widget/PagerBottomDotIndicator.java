/*
 * Shows a row of dot images for pager pages, one ImageView per page, with the current page drawn
 * using the selected image. Callers set the count, images, spacing and optional size, then call
 * createLayout to rebuild the dots. pageChanged then swaps images between the previously selected
 * dot and the new one. Sizes and spacing are given in dp and converted to pixels with ScreenUtils.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.g9.common.ScreenUtils;

import java.util.ArrayList;

public class PagerBottomDotIndicator extends LinearLayout {

    private Context context;
    private ArrayList<ImageView> dotList;
    /**
     * -1 means no size was set, so the dot uses WRAP_CONTENT.
     */
    private int dotWidth = -1;
    private int dotHeight = -1;
    private int unselectedImage;
    private int selectedImage;
    private int count;
    private int distance;
    private int lastSelectedDotIndex = 0;
    /**
     * Left padding this view added during the last createLayout. It is subtracted before the
     * current distance is added, so repeated calls do not stack padding.
     */
    private int addedPaddingLeft = 0;

    public PagerBottomDotIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public PagerBottomDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PagerBottomDotIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PagerBottomDotIndicator(Context context, int count, int selectedImageResId, int unselectedImageResId, int dotDistance) {
        this(context);
        this.count = count;
        this.selectedImage = selectedImageResId;
        this.unselectedImage = unselectedImageResId;
        // Runs after this(context) has stored the context that the dp conversion needs.
        setDistance(dotDistance);
    }

    public void setDotSize(int widthDP, int heightDP) {
        dotWidth = ScreenUtils.getDP2PXValue(context, widthDP);
        dotHeight = ScreenUtils.getDP2PXValue(context, heightDP);
    }

    public View createLayout() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        lastSelectedDotIndex = 0;
        dotList = new ArrayList<ImageView>();

        // Example: padding 10 and distance 6 give 16. If distance later becomes 4, the next call
        // gives 16 - 6 + 4 = 14.
        setPadding(getPaddingLeft() - addedPaddingLeft + distance, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        addedPaddingLeft = distance;

        for (int i = 0; i < count; i++) {
            ImageView tmpImage = new ImageView(context);
            LayoutParams param = new LayoutParams(dotWidth > -1 ? dotWidth : LayoutParams.WRAP_CONTENT
                    , dotHeight > -1 ? dotHeight : LayoutParams.WRAP_CONTENT);
            // Each dot has a right margin of distance and the row has a left padding of distance,
            // so the ends and the gaps between dots are equally spaced.
            param.setMargins(0, 0, distance, 0);
            tmpImage.setLayoutParams(param);
            tmpImage.setScaleType( ImageView.ScaleType.FIT_XY);

            tmpImage.setImageResource(unselectedImage);
            dotList.add(tmpImage);
            addView(tmpImage);
        }

        // Selects the first dot; with count 0 the list is empty and nothing changes.
        pageChanged(0);
        return this;
    }

    /**
     * Positions past the end wrap around: with 5 dots, position 7 selects dot 2. Nothing happens
     * when the list holds no dots.
     */
    public void pageChanged( int position) {
        if(dotList.size() > 0) {
            if( position >= dotList.size() ){
                position = position % dotList.size();
            }
            // Only the previously selected dot is reset, so each call changes at most two views.
            dotList.get(lastSelectedDotIndex).setImageResource(unselectedImage);
            dotList.get(position).setImageResource(selectedImage);
            lastSelectedDotIndex = position;
        }
    }

    public void setCount(int count) {
        // Takes effect on the next createLayout.
        this.count = count;
    }

    public void setSelectedDotImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setUnSelectedDotImage(int unselectedImage) {
        this.unselectedImage = unselectedImage;
    }

    public void setDistance(float dotDistance) {
        this.distance = ScreenUtils.getDP2PXValue(context, dotDistance);
    }
}
