/*
 * Builds a swipeable banner strip from a list of banner entries. setData clears the flipper and
 * the dot row, then adds one full-width image per entry. With a single banner it hides the dots
 * and arrows; for any other count it adds page dots, arrow buttons and flipper listeners. Each
 * image and the shared wrapper view are resized to the screen width while keeping the ratio of the
 * banner dimensions. A tap shows the wrapper, then 100 ms later hides it and opens the tapped
 * banner's link URL.
 */
package com.ebay.kr.g9.body.ecoupon.cell;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.models.ecoupon.ECouponCppBannerListInfo;
import com.ebay.kr.g9.widget.ChangeListener;
import com.ebay.kr.g9.widget.ClickListener;
import com.ebay.kr.g9.widget.SwipeViewFlipper;

import java.util.ArrayList;

public class ECouponCppBannerFlipperCell extends G9BaseListCell<ECouponCppBannerListInfo>
{
    @ViewId(R.id.iv_ecoupon_cpp_banner_flipper_left)
    private ImageView leftArrow;
    @ViewId(R.id.iv_ecoupon_cpp_banner_flipper_right)
    private ImageView rightArrow;
    @ViewId(R.id.ecoupon_cpp_banner_flipper)
    private SwipeViewFlipper bannerFlipper;
    @ViewId(R.id.ll_ecoupon_cpp_banner_dots)
    private LinearLayout llBannerDots;
    /**
     * Set to GONE on every bind and made visible for 100 ms after a banner tap.
     * fitBannerImageViewToScreen gives it the same width and height as each banner image.
     */
    @ViewId(R.id.ecoupon_cpp_banner_wrapper)
    private View viewCppBannerWrapper;

    public ECouponCppBannerFlipperCell(Context context)
    {
        super(context);
    }

    public ECouponCppBannerFlipperCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.ecoupon_cpp_banner_flipper_cell, null);
        ViewBinder.bindTo(this, view);
        return view;
    }

    @Override
    public void setData(final ECouponCppBannerListInfo bannerListInfo)
    {
        // The list must not be null here. Its size picks the branch below, and the multi-banner
        // click handler reads the same list again by index when a tap fires.
        final ArrayList<ECouponCppBannerListInfo.ECouponCppBannerInfo> bannerList = bannerListInfo.cppBannerList;

        // Views from the previous data are cleared first, so banners and dots never pile up across
        // setData calls, and the tap wrapper is reset to hidden.
        bannerFlipper.removeAllViews();
        llBannerDots.removeAllViews();
        viewCppBannerWrapper.setVisibility(View.GONE);

        // Exactly one banner means no dots, no arrows and no flipper listeners; the tap is handled
        // on the image itself. Every other count, zero included, takes the else branch.
        if (bannerList.size() == 1)
        {
            final ECouponCppBannerListInfo.ECouponCppBannerInfo info = bannerList.get(0);
            llBannerDots.setVisibility(View.GONE);
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);

            ImageView ivBanner = new ImageView(getContext());
            ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image must be added before fitBannerImageViewToScreen. A new ImageView has no
            // layout params until addView gives it the parent's defaults, and the resize reads and
            // edits those params.
            bannerFlipper.addView(ivBanner);
            EbayImageLoader.getInstance().displayImage(getContext(), info.MobileBannerImageUrl, ivBanner);

            fitBannerImageViewToScreen(ivBanner, viewCppBannerWrapper);

            ivBanner.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    viewCppBannerWrapper.setVisibility(View.VISIBLE);
                    // The Handler is created on the UI thread that runs onClick, so the hide and
                    // the navigation run there 100 ms later, using the info captured in this bind.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            viewCppBannerWrapper.setVisibility(View.GONE);
                            Navigator.getInstance().go(info.MobileBannerLinkUrl, getContext());
                        }
                    }, 100);
                }
            });
        }
        else
        {
            llBannerDots.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
            // One image and one dot are made per entry, so dot i and flipper child i stand for the
            // same banner. The change listener relies on this.
            for (int i = 0; i < bannerList.size(); i++)
            {
                ECouponCppBannerListInfo.ECouponCppBannerInfo info = bannerList.get(i);

                ImageView ivBanner = new ImageView(getContext());
                ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerFlipper.addView(ivBanner);
                EbayImageLoader.getInstance().displayImage(getContext(), info.MobileBannerImageUrl, ivBanner);

                fitBannerImageViewToScreen(ivBanner, viewCppBannerWrapper);

                ImageView ivDot = new ImageView(getContext());
                // The first dot starts blue to mark the banner shown at first. Every later dot
                // gets 10dp of left padding.
                if (i == 0)
                {
                    ivDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.dot_blue));
                }
                else
                {
                    ivDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.dot_white));
                    ivDot.setPadding(ScreenUtils.getDP2PXValue(getContext(), 10), 0, 0, 0);
                }
                llBannerDots.addView(ivDot);
            }
            // The arrow, page-change and item-click listeners are attached only in this branch.
            setListener(bannerListInfo);
        }

        super.setData(bannerListInfo);
    }

    private void setListener(final ECouponCppBannerListInfo bannerListInfo)
    {
        leftArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The left arrow is wired to swipeRight and the right arrow to swipeLeft.
                bannerFlipper.swipeRight();
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bannerFlipper.swipeLeft();
            }
        });

        bannerFlipper.setOnItemChangedListener(new ChangeListener()
        {
            @Override
            public void onChanged(int index)
            {
                // Every dot is repainted on each change, and only the dot whose position equals
                // the new index turns blue. For example, index 2 with three dots gives white,
                // white, blue. Padding set at creation is kept.
                int size = llBannerDots.getChildCount();

                for (int i = 0; i < size; i++)
                {
                    ImageView ivDot = (ImageView)llBannerDots.getChildAt(i);
                    if (i == index)
                    {
                        ivDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.dot_blue));
                    }
                    else
                    {
                        ivDot.setImageDrawable(getContext().getResources().getDrawable(R.drawable.dot_white));
                    }
                }

            }
        });

        bannerFlipper.setOnItemClickedListener(new ClickListener()
        {
            @Override
            public void onClick(final int index)
            {
                viewCppBannerWrapper.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        viewCppBannerWrapper.setVisibility(View.GONE);
                        // The banner is looked up by the clicked index only when the delayed task
                        // runs, using the list held by the bannerListInfo passed to setListener.
                        ECouponCppBannerListInfo.ECouponCppBannerInfo info = bannerListInfo.cppBannerList.get(index);
                        Navigator.getInstance().go(info.MobileBannerLinkUrl, getContext());
                    }
                }, 100);
            }
        });
    }

    // 디스플레이 크기에 적합하게 이미지뷰의 크기를 재설정하는 함수
    private void fitBannerImageViewToScreen(ImageView imageView, View wrapperView)
    {
        int bannerImageOriginalWidth = getContext().getResources().getDimensionPixelSize(R.dimen.ecoupon_cpp_banner_width);
        int bannerImageOriginalHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ecoupon_cpp_banner_height);
        int displayWidth = ScreenUtils.getDisplayWidth(getContext());

        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        imageViewLayoutParams.width = displayWidth;
        // Multiplying before dividing limits integer truncation. For example, a 720 by 240 px
        // banner dimension on a 1080 px display gives 1080 * 240 / 720 = 360 px. A zero width
        // dimension would throw ArithmeticException.
        imageViewLayoutParams.height = (displayWidth * bannerImageOriginalHeight) / bannerImageOriginalWidth;
        imageView.setLayoutParams(imageViewLayoutParams);

        ViewGroup.LayoutParams wrapperViewLayoutParams = wrapperView.getLayoutParams();
        wrapperViewLayoutParams.width = displayWidth;
        // The wrapper gets the same computed size as every banner image.
        wrapperViewLayoutParams.height = (bannerImageOriginalHeight * displayWidth) / bannerImageOriginalWidth;
        wrapperView.setLayoutParams(wrapperViewLayoutParams);
    }
}
