/*
 * Shows a middle category title bar placed below the main tab, sub tab and header, moves it up
 * over the header on downward scrolls and hides it on upward scrolls. isUpDown holds the state:
 * DOWN means the bar has not moved up, and UP means it has. setData must run first because it
 * computes defaultTopMargin, which onTop and onScrollDown use. The layout params are cast to
 * RelativeLayout.LayoutParams, so the cell must sit in a RelativeLayout. Tapping the touch area
 * posts a BottomUpMenuShowEvent.
 */
package com.ebay.kr.g9.body.common.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.body.common.event.BottomUpMenuShowEvent;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.common.MiddleCategoryTitleModel;
import com.ebay.kr.g9.models.enums.UpDown;
import com.ebay.kr.g9.widget.G9TextView;

public class MiddleCategoryTitleCell extends G9BaseListCell<MiddleCategoryTitleModel> implements OnListTopListener, OnScrollEvent {
    @ViewId(value = R.id.hotdeal_middle_category_layout)
    protected ViewGroup layout;

    @ViewId(value = R.id.middel_category_title)
    private G9TextView title;

    @ViewId(value = R.id.touch_area)
    private ViewGroup touchArea;

    private int defaultTopMargin;

    /**
     * Starts as DOWN, so the first downward scroll runs the move-up animation.
     */
    private UpDown isUpDown = UpDown.DOWN;

    public MiddleCategoryTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater inflater) {
        View mainView = inflater.inflate(R.layout.middle_category_title_cell, null);
        ViewBinder.bindTo(this, mainView);
        addView(mainView);
        return mainView;
    }

    @Override
    public void setData(MiddleCategoryTitleModel data) {
        super.setData(data);

        setDefaultTopMargin();
        title.setText(data.title);
        touchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != eventBus) {
                    BottomUpMenuShowEvent e = new BottomUpMenuShowEvent();
                    eventBus.post(e);
                }
            }
        });

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 클릭시 이동없음
            }
        });
    }

    private void setDefaultTopMargin() {
        // The float dimensions are summed before truncating, e.g. 48.5 + 40.5 + 56.0 gives 145.
        defaultTopMargin = (int) (getResources().getDimension(R.dimen.main_tab_height) + getResources().getDimension(R.dimen.sub_tab_height) + getResources().getDimension(R.dimen.main_header_height));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onTop() {
        // Resets the bar to the full margin below the header and tabs and shows it, ending any
        // moved-up position.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.topMargin = defaultTopMargin;
        setLayoutParams(params);
        show();
    }

    @Override
    public void outTop() {

    }

    @Override
    public void onScrollUp(int position){
        // Hides only when the bar had moved up, and rearms the next downward scroll.
        if(isUpDown == UpDown.UP) {
            hide();
            isUpDown = UpDown.DOWN;
        }
    }

    @Override
    public void onScrollDown(int position){
        if (isUpDown == UpDown.DOWN) {
            // Animates the top margin from defaultTopMargin down to main tab plus sub tab minus
            // 1dp, which is up by the header height plus 1dp. For example, with 89px of tabs, a
            // 56px header and density 3, the margin goes from 145 to 86.
            final ValueAnimator anim = ValueAnimator.ofInt(defaultTopMargin, (int) (getResources().getDimension(R.dimen.main_tab_height) + getResources().getDimension(R.dimen.sub_tab_height)) - ScreenUtils.getDP2PXValue(getContext(), 1));
            anim.setDuration(300);
            anim.setInterpolator(new CubicBezierInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    params.topMargin = (Integer) animation.getAnimatedValue();
                    setLayoutParams(params);
                }
            });

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The state flips to UP when the animation starts, so further onScrollDown
                    // calls are ignored until onScrollUp sets DOWN again.
                    if (isUpDown == UpDown.DOWN) {
                        isUpDown = UpDown.UP;
                        show();
                    }
                }
            });
            anim.start();
        }
    }

}
