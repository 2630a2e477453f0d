/*
 * One brand banner card: a FrameLayout that inflates its own layout and then shows a cropped image
 * plus up to three lines of copy. The image and text widths are derived from the width the parent
 * passes in. onCreateView must run before setData, because the bound views are only set there.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.lifestyle.BrandBannerLayer;
import com.ebay.kr.g9.widget.RectCropTransformation;

public class BrandBannerItem extends FrameLayout {

    @ViewId(id = R.id.banner_imageview)
    protected ImageView mBannerImageView;
    @ViewId(id = R.id.main_copy_textview)
    protected TextView mMainCopyTextView;
    @ViewId(id = R.id.sub_copy1_textView)
    protected TextView mSubCopy1TextView;
    @ViewId(id = R.id.sub_copy2_textView)
    protected TextView mSubCopy2TextView;

    public BrandBannerItem(Context context) {
        super(context);
    }

    public void onCreateView(LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.brand_banner_item, null);
        ViewBinder.bindTo(this, v);
        // The inflated layout is added as the only child, so this FrameLayout is what the parent
        // measures and clicks.
        addView(v);
    }

    public void setData(final BrandBannerLayer data, int width) {
        ViewGroup.LayoutParams imagelayoutParams = mBannerImageView.getLayoutParams();
        imagelayoutParams.width = width;
        // Example: a width of 492px gives a height of about 1200px, cut down by the int cast.
        imagelayoutParams.height = (int)(width * 2.4390243902439024f); // 5:2.05 = imgHeight:width
        mBannerImageView.setLayoutParams(imagelayoutParams);
        RectCropTransformation transformation = new RectCropTransformation();
        transformation.setFillColorRes(R.color.Dimmed_4);

        EbayImageLoader.getInstance().displayImage(getContext(), data.getImageUrl(), mBannerImageView
                , new EbayImageLoader.EbayImageOptions().setTransformation(transformation));

        // Text lines are 20dp narrower than the image; at density 3 a 492px image gives 432px of
        // text width.
        int textViewWseth = (int)(width - ScreenUtils.getDP2PXValue(getContext(), 20));
        // The main copy is hidden when empty, while both sub copies are always sized and set, even
        // when their text is empty.
        if (!TextUtils.isEmpty(data.getMainCopy1())) {
            mMainCopyTextView.setVisibility(View.VISIBLE);
            mMainCopyTextView.setText(data.getMainCopy1());
            setTextViewWidth(mMainCopyTextView, textViewWseth );
        } else {
            mMainCopyTextView.setVisibility(View.GONE);
        }

        setTextViewWidth(mSubCopy1TextView, textViewWseth);
        setTextViewWidth(mSubCopy2TextView, textViewWseth);
        mSubCopy1TextView.setText(data.getSubCopy1());
        mSubCopy2TextView.setText(data.getSubCopy2());
    }

    private void setTextViewWidth(TextView textView, int textViewWseth) {
        ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
        textLayoutParams.width = textViewWseth;
        textView.setLayoutParams(textLayoutParams);
    }
}
