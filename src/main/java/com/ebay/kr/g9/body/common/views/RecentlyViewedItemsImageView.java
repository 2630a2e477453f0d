/*
 * A floating image button that shows the first recently viewed item's picture as a circle and
 * moves its bottom margin as the page scrolls. init works out three margin levels from dimension
 * resources and starts the image load. The load runs a GetRecentlyViewedItemListTask and shows the
 * view only when the result holds at least one item. The scroll hooks inherited from
 * ScrollingEventImageView animate the bottom margin over 300 ms between these levels. They use
 * isUpDown and isTop from the parent class to decide which moves are allowed and to record where
 * the view ended up.
 */
package com.ebay.kr.g9.body.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.display.recentlyvieweditem.task.GetRecentlyViewedItemListTask;
import com.ebay.kr.g9.models.common.RecentlyViewedItemListModel;
import com.ebay.kr.g9.models.enums.UpDown;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyViewedItemsImageView extends ScrollingEventImageView
{

    public RecentlyViewedItemsImageView(Context context) {
        super(context);
    }

    public RecentlyViewedItemsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentlyViewedItemsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resting bottom margin: room for two share buttons with their bottom margins, plus the top
     * button's margin.
     */
    private int outTopMargin;
    /**
     * Bottom margin used while at the top: the gnb height plus the top button margin.
     */
    private int onTopMargin;
    /**
     * Scrolling up raises the view one gnb height above the resting margin, and scrolling down
     * returns it to the resting margin.
     */
    private int onScrollUpMargin;
    private int onScrollDownMargin;

    @Override
    public void init() {
        // Example: a 10 px share margin, a 40 px share height and a 16 px top margin give 2*10 +
        // 2*40 + 16 = 116 px; the sum is cut to int only once, after the addition.
        outTopMargin =
                (int)(getResources().getDimension(R.dimen.home_share_button_margin_bottom) * 2
                + getResources().getDimension(R.dimen.top_share_button_height) * 2
                + getResources().getDimension(R.dimen.home_top_button_margin_bottom));

        onTopMargin
                = (int)(getResources().getDimension(R.dimen.gnb_height)  //-- 최상단 gnb
                + getResources().getDimension(R.dimen.home_top_button_margin_bottom));

        onScrollUpMargin = (int)getResources().getDimension(R.dimen.gnb_height) + outTopMargin;
        onScrollDownMargin = outTopMargin;

        // init also starts the image request, so the view's visibility is decided only when that
        // request returns.
        loadImage();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Re-applies the current layout params unchanged, which requests a new layout once the
        // parent's animation has ended.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        setLayoutParams(params);
    }

    @Override
    public void onScrollUp(int scrollHeight) {
        // Acts only when the view is in the down position and not at the top.
        if( isUpDown == UpDown.DOWN && !isTop )
        {
            // Animates from the resting margin to the resting margin plus the gnb height; the
            // right margin stays fixed at the top button's value.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(outTopMargin, onScrollUpMargin);
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());

            final View view = this;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    params.setMargins(0
                            , 0
                            , (int) getResources().getDimension(R.dimen.home_top_button_margin_right)
                            , (Integer)valueAnimator.getAnimatedValue());

                    view.setLayoutParams(params);
                    // The direction flag is set on every frame, so it switches to UP on the first
                    // update rather than at the end.
                    isUpDown = UpDown.UP;
                }
            });

            valueAnimator.start();
        }
    }

    @Override
    public void onScrollDown(int scrollHeight) {
        // Mirror of onScrollUp: it runs only from the up position and eases the margin back to the
        // resting value.
        if( isUpDown == UpDown.UP && !isTop )
        {

            ValueAnimator valueAnimator = ValueAnimator.ofInt(onScrollUpMargin, onScrollDownMargin);
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());

            final View view = this;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    params.setMargins(0
                            , 0
                            , (int) getResources().getDimension(R.dimen.home_top_button_margin_right)
                            , (Integer)valueAnimator.getAnimatedValue());

                    view.setLayoutParams(params);
                    isUpDown = UpDown.DOWN;
                }
            });

            valueAnimator.start();
        }
    }

    @Override
    public void onTop() {
        if( !isTop ) {

            // This animation always starts at outTopMargin, not at the current margin.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(outTopMargin, onTopMargin);
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());

            final View view = this;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(0
                            , 0
                            , (int) getResources().getDimension(R.dimen.home_top_button_margin_right)
                            , (Integer)valueAnimator.getAnimatedValue());

                    view.setLayoutParams(params);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // isTop is set as soon as the animation starts, so another onTop call during
                    // the animation does nothing.
                    isTop = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });

            valueAnimator.start();
        }
    }

    @Override
    public void outTop() {
        if( isTop ) {

            // Starts from the current bottom margin, so the view moves back smoothly from wherever
            // onTop or a scroll left it.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(((RelativeLayout.LayoutParams)getLayoutParams()).bottomMargin, outTopMargin);
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new CubicBezierInterpolator());

            final View view = this;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(0
                            , 0
                            , (int) getResources().getDimension(R.dimen.home_top_button_margin_right)
                            , (Integer)valueAnimator.getAnimatedValue());

                    view.setLayoutParams(params);
                }
            });



            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The flags change only at the end, so the view counts as at the top until the
                    // animation finishes, and the next scroll-up can start from the down state.
                    isTop = false;
                    isUpDown = UpDown.DOWN;
                }
            });

            valueAnimator.start();
        }
    }

    public void loadImage()
    {
        // Passes the top button margin to the parent as its default bottom margin.
        setDefaultBottomMargin((int)getResources().getDimension(R.dimen.home_top_button_margin_bottom));

        ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
        serviceTaskRunner.addTask(new GetRecentlyViewedItemListTask(getContext()));

        final RecentlyViewedItemsImageView that = this;

        serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> itemList, HashMap<String, Object> resultMap) {
                // Reads the task result under the key RecentlyViewedItemList; when it is missing,
                // visibility is left unchanged.
                if (resultMap.get("RecentlyViewedItemList") != null) {
                    RecentlyViewedItemListModel recentlyViewedItemListModel = (RecentlyViewedItemListModel) resultMap.get("RecentlyViewedItemList");
                    // If the activity is no longer alive, the view is hidden and no image request
                    // is made.
                    if (Util.isActivityAlive(getContext())) {
                        if(recentlyViewedItemListModel.itemList.size() > 0) {
                            that.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Only the first item's image is loaded. The Drawable and failure
                            // callbacks do nothing, so a failed load leaves the view visible with
                            // whatever image it already had.
                            EbayImageLoader.getInstance().loadImage(getContext(), recentlyViewedItemListModel.itemList.get(0).imgSrc, new EbayImageLoader.EbayImageOptions(), new EbayImageLoader.OnLoadingListener() {
                                @Override
                                public void onSuccess(String imageUrl, Bitmap loadedImage) {
                                    RoundedBitmapDrawable dr =
                                            RoundedBitmapDrawableFactory.create(getContext().getResources(), loadedImage);
                                    // Wraps the bitmap in a circular drawable, then tints it with
                                    // a color filter drawn over the image's pixels using SRC_ATOP.
                                    dr.setCircular(true);
                                    that.setImageDrawable(dr);
                                    that.setColorFilter(0xa000000, PorterDuff.Mode.SRC_ATOP);
                                }

                                @Override
                                public void onSuccess(String imageUrl, Drawable loadedDrawable) {

                                }

                                @Override
                                public void onFail() {

                                }
                            });
                            // The view is made visible right away, before the image callback
                            // arrives.
                            setVisibility(View.VISIBLE);
                        }
                        else setVisibility(View.GONE);
                    }
                    else setVisibility(View.GONE);
                }
            }
        });

        // Starts the runner; the listener set above receives its item list and result map.
        serviceTaskRunner.runTask();
    }
}
