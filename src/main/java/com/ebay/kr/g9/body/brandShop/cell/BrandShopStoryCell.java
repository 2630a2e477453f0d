/*
 * Shows a brand story: a main banner image at a 330:200 ratio of the screen width minus 30dp, a
 * slogan and the story text. The image height is recomputed on every bind before the image loader
 * is asked to display the banner.
 */
package com.ebay.kr.g9.body.brandShop.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopStoryInfo;
import com.ebay.kr.g9.common.ScreenUtils;

/**
 * 브랜드샵 스토리 셀
 */
public class BrandShopStoryCell extends G9BaseListCell<BrandShopStoryInfo> {

    @ViewId(id = R.id.brandshop_story_main_image)
    private ImageView mainImg;

    @ViewId(id = R.id.brandshop_story_slogan)
    private TextView slogan;

    @ViewId(id = R.id.brandshop_story_contents)
    private TextView contents;

    public BrandShopStoryCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.brandshop_story_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(BrandShopStoryInfo info) {
        super.setData(info);

        // The height is set before displayImage, so the ImageView already has its final size when
        // the image arrives.
        ViewGroup.LayoutParams params = mainImg.getLayoutParams();
        params.height = setImageHeight();
        mainImg.setLayoutParams(params);

        EbayImageLoader.getInstance().displayImage(this.getContext(), info.BannerImage, mainImg);

        slogan.setText(info.StoryTitle);
        contents.setText(info.ExposeText);
    }

    /**
     * For example, a 720px display at 2x density gives 720 - 60 = 660, and 660 * 200 / 330 =
     * 400px. Integer division truncates.
     */
    private int setImageHeight() {
        int dapterWidth = ScreenUtils.getDisplayWidth(this.getContext()) - ScreenUtils.getDP2PXValue(this.getContext(), 30.0F);

        // 330 x 200 비율
        return dapterWidth * 200 / 330;
    }

}
