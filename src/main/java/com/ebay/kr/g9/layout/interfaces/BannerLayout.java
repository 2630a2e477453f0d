/*
 * Declares what a banner view exposes: its size, image view, link URL, background color and
 * visibility.
 */
package com.ebay.kr.g9.layout.interfaces;

import android.widget.ImageView;

public interface BannerLayout {
    int getBannerWidth();
    int getBannerHeight();
    ImageView getBannerImageView();
    void setBannerLinkUrl(String bannerLinkUrl);
    void setBackgroundColor(int color);
    void hide();
    void show();
}
