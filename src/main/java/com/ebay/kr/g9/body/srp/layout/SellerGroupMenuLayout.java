/*
 * Builds a row of tappable seller logos on top of MainScrollMenuLayout. addMenu wraps each logo in
 * a SellerMenuView, forwards its taps to the caller's listener and hands it to the parent's
 * addMenu with a fixed size. Each item is a quarter of the screen width less 90dp, and as tall as
 * this layout's own params. totalMenuCount counts the items added and goes back to zero in
 * removeAllMenu.
 */
package com.ebay.kr.g9.body.srp.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.layout.main.MainScrollMenuLayout;

public class SellerGroupMenuLayout extends MainScrollMenuLayout {
    private int totalMenuCount = 0;

    private Context context;
    public SellerGroupMenuLayout(Context context) {
        this(context, null);
    }

    public SellerGroupMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerGroupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void addMenu(String imageUrl, final OnClickListener listener) {
        int viewId = totalMenuCount;
        SellerMenuView sellerView = new SellerMenuView(context);

        sellerView.setImageUrl(imageUrl);
        sellerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        // Counts every addMenu call.
        ++totalMenuCount;
        int margin = ScreenUtils.getDP2PXValue(context, 90);
        // For example, a 1080px screen at density 3 gives (1080 - 270) / 4 = 202px per item.
        int wWidth = (ScreenUtils.getDisplayWidth(context) - margin)/4;
        // This layout's params must already be set, and their height value, including MATCH_PARENT
        // or WRAP_CONTENT constants, is copied as is.
        int hHeight = getLayoutParams().height;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wWidth, hHeight);
        params.gravity = Gravity.CENTER;
        super.addMenu(sellerView, params);
    }

    private class SellerMenuView extends LinearLayout {
        private ImageView ivSellerLogo;
        private String imageUrl;

        public SellerMenuView(Context context) {
            super(context);
            ivSellerLogo = new ImageView(context);
            ivSellerLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            // The logo is fixed at 60x24dp, and FIT_XY stretches the image to that box whatever
            // its ratio.
            LinearLayout.LayoutParams imageParams = new LayoutParams(ScreenUtils.getDP2PXValue(context, 60), ScreenUtils.getDP2PXValue(context, 24));
            imageParams.gravity = Gravity.CENTER;
            addView(ivSellerLogo, imageParams);
            setGravity(Gravity.CENTER);

        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, ivSellerLogo);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Forces the measured height to the spec size, so an item given 48dp by its parent is
            // 48dp tall even though its logo is 24dp.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension( getMeasuredWidth(), height);
        }
    }

    public void removeAllMenu() {
        super.removeAllMenu();
        // Resets the count after the parent clears its menus so later additions count from zero.
        totalMenuCount = 0;
    }
}
